// Stand-in for Expo's ReactActivityDelegateWrapper: no Expo modules are here, so it hands everything to the
// wrapped delegate.
package expo.modules;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    private final ReactActivityDelegate delegate;

    /**
     * Members not overridden below, such as key handling, run on this super delegate instead of
     * the wrapped one, unlike Expo's wrapper, which forwards those too.
     */
    public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled,
                                        ReactActivityDelegate delegate) {
        super(activity, null);
        this.delegate = delegate;
    }

    @Override public String getMainComponentName() { return delegate.getMainComponentName(); }
    @Override public ReactNativeHost getReactNativeHost() { return delegate.getReactNativeHost(); }
    @Override public ReactInstanceManager getReactInstanceManager() { return delegate.getReactInstanceManager(); }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) { delegate.onCreate(savedInstanceState); }
    @Override public void onResume() { delegate.onResume(); }
    @Override public void onPause() { delegate.onPause(); }
    @Override public void onDestroy() { delegate.onDestroy(); }
    @Override public boolean onBackPressed() { return delegate.onBackPressed(); }
    @Override public void onNewIntent(Intent intent) { delegate.onNewIntent(intent); }
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}
