// Stand-in for React Native's DefaultReactActivityDelegate: a ReactActivityDelegate; there is no renderer
// here to switch, so fabricEnabled changes nothing.
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
    public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
