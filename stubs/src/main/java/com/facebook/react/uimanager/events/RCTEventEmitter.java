// Stand-in for React Native's RCTEventEmitter: the JS module that receives view events
// (ReactContext.getJSModule logs them).
package com.facebook.react.uimanager.events;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, @Nullable WritableMap event);
}
