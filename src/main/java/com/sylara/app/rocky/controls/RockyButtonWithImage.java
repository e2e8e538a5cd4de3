/*
 * bindTo sets the drawable resource as the left compound drawable at its intrinsic size, clears
 * the other three sides by passing 0, and sets the label.
 */
package com.sylara.app.rocky.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.DrawableRes;

/**
 * Button with an icon before its text.
 */
public class RockyButtonWithImage extends Button {
    public RockyButtonWithImage(Context context) {
        super(context);
    }

    public RockyButtonWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(@DrawableRes int icon, String text) {
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        setText(text);
    }
}
