/*
 * Holds a corner radius set through the chainable cornerRadius call. build copies that radius into
 * a new Transformation, so changing the radius later does not alter transforms already built.
 */
package com.sylara.app.rocky.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that rounds the image's corners.
 */
public class RockyDrawableTransform {
    private float cornerRadius;

    public RockyDrawableTransform cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The source is painted through a shader onto a new ARGB_8888 bitmap of the same
                // size, so only the rounded rectangle is drawn and the corners stay transparent.
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                // Picasso requires a transformation that returns a new bitmap to recycle the
                // input.
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // Picasso caches results by this key, so the radius is part of it; a radius of 8
                // gives "rounded(8.0)".
                return "rounded(" + radius + ")";
            }
        };
    }
}
