// Stand-in for React Native's ReactNativeHost: holds the app's packages and builds one ReactInstanceManager.
package com.facebook.react;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    @Nullable private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            // Unlike React Native's builder, this stub builds the manager from the application and
            // packages alone; the module name, bundle, executor factory and developer-support flag
            // go unread.
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public void clear() {
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
    }

    protected final Application getApplication() {
        return application;
    }

    /** The JS side's names; no bundle is loaded here. */
    protected String getJSMainModuleName() {
        return "index";
    }

    @Nullable
    protected String getBundleAssetName() {
        return null;
    }

    @Nullable
    protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return null;
    }

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();
}
