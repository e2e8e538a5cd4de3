// Stand-in for React Native's NativeModule (the JS engine cannot run here): a module that JS calls by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** Called when the React instance that created the module is destroyed. */
    void onCatalystInstanceDestroy();
}
