// Stand-in for React Native's ReactContext. No JS runs here: the events that native code sends to JS
// (RCTDeviceEventEmitter.emit, RCTEventEmitter.receiveEvent) go into a log that tests and runs read
// (getJSEventLog). It holds the native modules, the current activity and the lifecycle/activity listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    /** One event sent to JS: its name and payload (a WritableMap, or null). */
    public static final class JSEvent {
        public final String name;
        @Nullable public final Object payload;

        JSEvent(String name, @Nullable Object payload) {
            this.name = name;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return name + " " + payload;
        }
    }

    private final List<JSEvent> jsEvents = new CopyOnWriteArrayList<>();
    private final Set<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final Set<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private List<NativeModule> nativeModules = new ArrayList<>();
    /**
     * Held as a strong reference until onHostDestroy clears it, where React Native's ReactContext
     * keeps the activity behind a weak reference.
     */
    @Nullable private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Only RCTEventEmitter gets its own logger; any other class is cast to an
     * RCTDeviceEventEmitter lambda, so asking for a different JS module throws ClassCastException,
     * unlike React Native, which gives each JS module interface a proxy into JS.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == RCTEventEmitter.class) {
            return jsInterface.cast((RCTEventEmitter) (targetTag, eventName, event) -> logJSEvent(eventName, event));
        }
        return jsInterface.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) this::logJSEvent);
    }

    private void logJSEvent(String name, @Nullable Object payload) {
        JSEvent event = new JSEvent(name, payload);
        jsEvents.add(event);
        Log.i("ReactNative", "to JS: " + event);
    }

    public List<JSEvent> getJSEventLog() {
        return jsEvents;
    }

    public void setNativeModules(List<NativeModule> modules) {
        nativeModules = modules;
    }

    @Nullable
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Starts the activity from the current activity; false when there is none. */
    public boolean startActivityForResult(Intent intent, int code, @Nullable Bundle bundle) {
        if (currentActivity == null) return false;
        currentActivity.startActivityForResult(intent, code, bundle);
        return true;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleEventListeners) listener.onHostResume();
        ReactMarker.logMarker(ReactMarkerConstants.ON_HOST_RESUME_END);
    }

    public void onHostPause() {
        ReactMarker.logMarker(ReactMarkerConstants.ON_HOST_PAUSE_START);
        for (LifecycleEventListener listener : lifecycleEventListeners) listener.onHostPause();
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) listener.onHostDestroy();
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) listener.onNewIntent(intent);
    }

    /** Called when the React instance is destroyed: every module hears of it. */
    public void destroy() {
        for (NativeModule module : nativeModules) module.onCatalystInstanceDestroy();
    }
}
