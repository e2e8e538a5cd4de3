/*
 * Request fields set once at construction: source Android and the device language at that time.
 */
package com.sylara.core.remotes;

import com.sylara.core.utils.Device;

public class RequestBody {
    public final String source;
    public final String language;

    public RequestBody() {
        source = "Android";
        language = Device.getLanguage();
    }
}
