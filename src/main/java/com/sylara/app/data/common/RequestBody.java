/*
 * Base request payload that records the platform name and the current API language when each
 * instance is constructed.
 */
package com.sylara.app.data.common;

import com.sylara.app.data.ApiConfig;

public class RequestBody {

    public final String source;

    public final String language;

    public RequestBody() {
        this.source = "Android";
        this.language = ApiConfig.getLanguage();
    }
}
