/*
 * Keeps one optional OkHttp network interceptor in a static field for JTProvider to read.
 * Registering again replaces the earlier interceptor.
 */
package com.sylara.core.remotes;

import okhttp3.Interceptor;

public enum JTProviderInterceptor {
    Instance;

    private static Interceptor customNetworkInterceptor;

    public static void registerNetworkInterceptor(Interceptor interceptor) {
        customNetworkInterceptor = interceptor;
    }

    public static Interceptor getCustomNetworkInterceptor() {
        return customNetworkInterceptor;
    }
}
