package com.sylara.app.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps the map so that its screen sees the touches on their way to the map (the map keeps them).
 */
public class TouchableWrapper extends FrameLayout {

    private View.OnTouchListener listener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) listener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
