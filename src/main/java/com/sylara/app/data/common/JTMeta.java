/*
 * Response metadata carrying a status code and a list of errors.
 */
package com.sylara.app.data.common;

import java.util.List;

public class JTMeta {
    public int code;
    public List<JTError> errors;
}
