/*
 * Holds a response status code and its errors; the callbacks accept only code 200.
 */
package com.sylara.core.remotes;

import java.util.List;

public class JTMeta {
    public int code;
    public List<JTError> errors;
}
