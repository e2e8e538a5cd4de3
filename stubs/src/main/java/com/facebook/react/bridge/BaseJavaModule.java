// Stand-in for React Native's BaseJavaModule: the base of the native modules.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    @Override
    public void onCatalystInstanceDestroy() {
    }
}
