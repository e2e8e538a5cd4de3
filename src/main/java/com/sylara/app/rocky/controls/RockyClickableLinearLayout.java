/*
 * Both constructors end in the two-argument one, which marks the layout clickable so it takes taps
 * as a whole.
 */
package com.sylara.app.rocky.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that acts as one button.
 */
public class RockyClickableLinearLayout extends LinearLayout {
    public RockyClickableLinearLayout(Context context) {
        this(context, null);
    }

    public RockyClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
