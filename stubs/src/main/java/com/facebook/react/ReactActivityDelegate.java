// Stand-in for React Native's ReactActivityDelegate: on create it puts a root view of the main component
// (if there is one) into the activity, and it hands the activity's lifecycle to the ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    @Nullable private final String mainComponentName;
    @Nullable private ReactRootView rootView;

    public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    @Nullable
    public String getMainComponentName() {
        return mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    public ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        String mainComponentName = getMainComponentName();
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        rootView = createRootView();
        rootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
        activity.setContentView(rootView);
    }

    public void onResume() {
        // Unlike React Native, which resumes the manager only when the host already has an
        // instance, this stub calls getReactInstanceManager unconditionally. So a resume, and
        // likewise a pause, destroy, new intent or activity result, creates the manager if none
        // exists.
        getReactInstanceManager().onHostResume(activity, activity);
    }

    public void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        getReactInstanceManager().onHostDestroy(activity);
    }

    /** True when React took the back press. */
    public boolean onBackPressed() {
        if (!getReactNativeHost().hasInstance()) return false;
        getReactInstanceManager().onBackPressed();
        return true;
    }

    public void onNewIntent(Intent intent) {
        getReactInstanceManager().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }
}
