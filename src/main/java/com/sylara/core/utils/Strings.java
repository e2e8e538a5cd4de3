package com.sylara.core.utils;

import androidx.annotation.StringRes;

import com.sylara.core.AppBridge;

public final class Strings {
    private Strings() {}

    public static String getText(@StringRes int resId) {
        return AppBridge.getContext().getString(resId);
    }

    /** True for a non-null text with at least one non-whitespace character. */
    public static boolean hasValue(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }
}
