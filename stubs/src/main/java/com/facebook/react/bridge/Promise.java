// Stand-in for React Native's Promise: what a native module method settles for its JS caller.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
    void resolve(@Nullable Object value);

    void reject(String code, @Nullable String message);

    void reject(String code, @Nullable String message, Throwable throwable);

    void reject(Throwable throwable);
}
