// Stand-in for React Native's ReactInstanceManager. No JS engine runs here: creating the React context
// makes a ReactApplicationContext, instantiates every native module and view manager of the packages,
// and fires the markers a started instance fires; root views show their component as text (ReactRootView).
// Host lifecycle, back presses, activity results and new intents go to the context's listeners.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    @SuppressWarnings("rawtypes")
    private final List<ViewManager> viewManagers = new ArrayList<>();
    @Nullable private ReactApplicationContext currentReactContext;
    @Nullable private Activity currentActivity;
    @Nullable private DefaultHardwareBackBtnHandler backBtnHandler;
    private boolean resumed;
    private int nextRootViewTag = 1;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public void createReactContextInBackground() {
        if (currentReactContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.setNativeModules(modules);
        currentReactContext = context;
        if (resumed) context.onHostResume(currentActivity);
        for (ReactInstanceEventListener listener : listeners) listener.onReactContextInitialized(context);
        ReactMarker.logMarker(ReactMarkerConstants.APP_STARTUP_END);
    }

    @Nullable
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /** The view managers of all packages, made with the context. */
    @SuppressWarnings("rawtypes")
    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    /** The root view's component "appears" at once: its text is all there is to render. */
    void attachRootView(ReactRootView rootView) {
        ReactMarker.logMarker(ReactMarkerConstants.ROOT_VIEW_ATTACH_TO_REACT_INSTANCE_MANAGER_START);
        createReactContextInBackground();
        rootView.render();
        ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED, rootView.getJSModuleName(), nextRootViewTag++);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        resumed = true;
        if (currentReactContext != null) currentReactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        resumed = false;
        if (currentReactContext != null) currentReactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) return;
        resumed = false;
        currentActivity = null;
        backBtnHandler = null;
        if (currentReactContext != null) currentReactContext.onHostDestroy();
    }

    /** JS hears the back press; the JS app is absent, so the press goes back to the host's default. */
    public void onBackPressed() {
        if (currentReactContext != null) {
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        if (backBtnHandler != null) backBtnHandler.invokeDefaultOnBackPressed();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        if (currentReactContext != null) currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (currentReactContext != null) currentReactContext.onNewIntent(intent);
    }

    public void destroy() {
        ReactMarker.logMarker(ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START);
        if (currentReactContext != null) currentReactContext.destroy();
        currentReactContext = null;
        viewManagers.clear();
    }
}
