// Stand-in for React Native's DeviceEventManagerModule: only its RCTDeviceEventEmitter JS module
// (ReactContext.getJSModule logs what is emitted).
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, @Nullable Object data);
    }
}
