/*
 * The spinner is a child added by the constructor, centred and hidden, and callers toggle it with
 * setInProgress.
 */
package com.sylara.app.rocky.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Frame around an image that shows a spinner over it while the image is in progress (uploading).
 */
public class ProgressImageLayout extends FrameLayout {
    private final ProgressBar progressBar;

    public ProgressImageLayout(Context context) {
        this(context, null);
    }

    public ProgressImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setInProgress(boolean inProgress) {
        // Children inflated or added after the constructor sit above the spinner, so it is moved
        // to the top before its visibility changes.
        progressBar.bringToFront();
        progressBar.setVisibility(inProgress ? VISIBLE : GONE);
    }
}
