/*
 * A plain ImageButton subclass: both constructors pass straight through, and no behaviour is
 * added.
 */
package com.sylara.app.rocky.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class RockyImageButton extends ImageButton {
    public RockyImageButton(Context context) {
        super(context);
    }

    public RockyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
