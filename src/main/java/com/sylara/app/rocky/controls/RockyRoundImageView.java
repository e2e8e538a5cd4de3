/*
 * Clips the normal image drawing to a circle centred in the view whose diameter is the shorter
 * side, rebuilding one reused path on each draw; a 200×100 view shows a circle of radius 50 at
 * (100, 50).
 */
package com.sylara.app.rocky.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle (avatars).
 */
public class RockyRoundImageView extends ImageView {
    private final Path clip = new Path();

    public RockyRoundImageView(Context context) {
        super(context);
    }

    public RockyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
