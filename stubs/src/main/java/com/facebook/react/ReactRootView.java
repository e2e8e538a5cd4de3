// Stand-in for React Native's ReactRootView. No JS renders here: the view shows the component name and
// its props as plain text.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;

public class ReactRootView extends FrameLayout {
    private final TextView content;
    @Nullable private ReactInstanceManager reactInstanceManager;
    @Nullable private String jsModuleName;
    @Nullable private Bundle appProperties;

    public ReactRootView(Context context) {
        this(context, null);
    }

    public ReactRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        addView(content);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      @Nullable Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        jsModuleName = moduleName;
        appProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    /**
     * Unlike React Native, this does not detach the view from its ReactInstanceManager. It only
     * drops the reference and clears the shown text.
     */
    public void unmountReactApplication() {
        reactInstanceManager = null;
        content.setText("");
    }

    @Nullable
    public String getJSModuleName() {
        return jsModuleName;
    }

    @Nullable
    public Bundle getAppProperties() {
        return appProperties;
    }

    public void setAppProperties(@Nullable Bundle appProperties) {
        this.appProperties = appProperties;
        if (reactInstanceManager != null) render();
    }

    void render() {
        content.setText(appProperties == null ? jsModuleName : jsModuleName + "\n" + Arguments.fromBundle(appProperties));
    }
}
