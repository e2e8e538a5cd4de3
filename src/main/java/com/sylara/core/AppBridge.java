/*
 * Process-wide static access point for the Android application context, the React Native app, the
 * shared AppState and a main-thread Handler. init must run before any call that uses context,
 * handler or state, and register must run before getReactNativeHost. It also gives the app version
 * strings, builds the HTTP header map from device info and preferences, and posts, delays or
 * cancels Runnables on the UI thread.
 */
package com.sylara.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.sylara.core.logging.Logger;
import com.sylara.core.state.AppState;
import com.sylara.core.state.Preferences;
import com.sylara.core.utils.Device;
import com.sylara.core.utils.RockyExcptnUnwrpr;

import java.util.HashMap;
import java.util.Map;

public final class AppBridge {
    // Public so that Kotlin reads them as AppBridge.context / .reactNativeApp / .state.
    public static Context context;
    public static IReactNativeApp reactNativeApp;
    private static Handler handler;
    public static AppState state;

    public static ReactNativeHost getReactNativeHost() {
        return reactNativeApp.getReactNativeHost();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static IReactNativeApp getReactNativeApp() {
        return reactNativeApp;
    }

    /**
     * Gives the manifest versionName, or "---" if the package lookup throws.
     */
    public static String getAppVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            Logger.e("Read app version %s", RockyExcptnUnwrpr.getFullStackTrace(e));
            return "---";
        }
    }

    /**
     * Same lookup as getAppVersion, but returns the integer versionCode as text.
     */
    public static String getBuildVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            Logger.e("Read app version %s", RockyExcptnUnwrpr.getFullStackTrace(e));
            return "---";
        }
    }

    /**
     * Builds a new map on each call, so header values reflect preferences and device settings at
     * call time.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-GUID", Device.getId());
        headers.put("X-APP-VERSION", Preferences.app.getAppVersion());
        headers.put("X-LANGUAGE", Device.getLanguage());
        headers.put("X-LOCALE", Device.getLocale());
        headers.put("X-MODEL", Build.MODEL);
        headers.put("X-TYPE", "2");
        headers.put("X-TIME-FORMAT", Device.getTimeFormat());
        headers.put("X-Session-Token", Preferences.api.getSessionToken());
        return headers;
    }

    public static Context getContext() {
        return context;
    }

    public static AppState getState() {
        return state;
    }

    /**
     * The rna is also registered as lifecycle callbacks for every activity in the application.
     */
    public static void register(Application application, IReactNativeApp rna) {
        reactNativeApp = rna;
        application.registerActivityLifecycleCallbacks(rna);
    }

    public static void init(Application application) {
        // Keeps the application-wide context rather than the context of a single activity.
        context = application.getApplicationContext();
        // A Handler bound to the main looper, so posted runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        state = new AppState(application);
    }

    /**
     * A null runnable is ignored; others are always queued, even when called from the UI thread.
     */
    public static void runOnUI(Runnable runnable) {
        if (runnable == null)
            return;

        handler.post(runnable);
    }

    public static void runOnUI(Runnable runnable, long millis) {
        if (runnable == null)
            return;

        // Drops pending posts of this same runnable first, so repeat calls leave only the newest
        // schedule.
        handler.removeCallbacks(runnable);

        // Zero posts at once, without delay; any other value waits that many milliseconds.
        if(millis == 0)
            runOnUI(runnable);
        else
            handler.postDelayed(runnable, millis);
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
