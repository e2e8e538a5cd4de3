package com.sylara.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public enum RockyKeyboardManager {
    INSTANCE;

    public static RockyKeyboardManager getInstance() {
        return INSTANCE;
    }

    public void hideKeyboard(Context context, View view) {
        // A detached View stands in for a missing one (no focus), so the calls below do not hit null.
        if (view == null) {
            if (context == null) return;
            view = new View(context);
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }
}
