// Stand-in for React Native's ReactPackage: gives the native modules and view managers that the React
// instance creates (ReactInstanceManager).
package com.facebook.react;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    @SuppressWarnings("rawtypes")
    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);

    /** Lookup of one module by name; the modules come from createNativeModules. */
    @Nullable
    default NativeModule getModule(String name, ReactApplicationContext reactContext) {
        return null;
    }
}
