/*
 * Declares a callback that receives an event type string and its ReadableMap payload.
 */
package com.sylara.core.react;

import com.facebook.react.bridge.ReadableMap;

public interface ReactEventListener {
    void onEvent(String type, ReadableMap payload);
}
