package com.sylara.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.sylara.app.rocky.Device;

/**
 * Singleton. It holds one activity and one action at a time, and each registration replaces both.
 */
public enum RockyKeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {
    INSTANCE;

    /** keyboard state changed in screen listener */
    private Action2<Integer, Boolean> keyboardStateChangedAction;

    private Activity activity;

    private int contentViewHeight;
    private int rootViewHeight;

    public static RockyKeyboardManager getInstance() {
        return INSTANCE;
    }

    RockyKeyboardManager() {}

    /**
     *
     * @param view Any child view of layout
     */
    public void showKeyboard(View view) {
        // Focus comes first so the soft input attaches to this view.
        view.requestFocus();
        final InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard(Context context, View view) {
        // The activity's window decor stands in for a missing one, else a detached View, so the
        // calls below do not hit null.
        if (view == null) {
            view = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : new View(context);
        }

        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /**
     * Register Keyboard Manager to listen Keyboard state changing
     * @param view layout of Activity or child view
     * @param keyboardStateChangedAction keyboard state changed action
     */
    @SuppressWarnings("unchecked")
    public void registerOnGlobalLayout(View view, Action2<Integer, Boolean> keyboardStateChangedAction) {
        // Skipped in the layout editor. Otherwise the view's context must be an Activity, or the
        // cast throws.
        if (!view.isInEditMode()) {
            activity = (Activity) view.getContext();
            rootViewHeight = Device.getScreenHeight();
            contentViewHeight = 0;
            this.keyboardStateChangedAction = keyboardStateChangedAction;
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void unregisterOnGlobalLayout(View view) {
        if (!view.isInEditMode()) {
            // removeOnGlobalLayoutListener exists from API 16; older levels only have the
            // deprecated name.
            if (RockyApiUtils.isCompatWith(Build.VERSION_CODES.JELLY_BEAN)) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            if (view.getContext() == activity) {
                activity = null;
                keyboardStateChangedAction = null;
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Cleared by unregisterOnGlobalLayout; a listener that a caller never removed may still fire.
        if (activity == null) return;
        int contentViewHeight = activity.getWindow().findViewById(android.R.id.content).getBottom();
        int heightDifference = rootViewHeight - contentViewHeight;
        // Reports only when the content bottom changes. The stored value starts at 0, so the first
        // layout always reports.
        if (this.contentViewHeight != contentViewHeight) {
            this.contentViewHeight = contentViewHeight;
            if (keyboardStateChangedAction != null) {
                // A gap above 100 px counts as keyboard shown. Screen 1920 with content bottom
                // 1100 gives 820, so true.
                keyboardStateChangedAction.call(contentViewHeight, heightDifference > 100);
            }
        }
    }
}
