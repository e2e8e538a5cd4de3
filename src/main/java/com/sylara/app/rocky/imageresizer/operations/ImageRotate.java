package com.sylara.app.rocky.imageresizer.operations;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageRotate {

    /**
     * Returns a new bitmap rotated clockwise or flipped as asked; null gives the source back.
     */
    public static Bitmap rotate(Bitmap src, ImageRotation rotation) {
        if (rotation == null) {
            return src;
        }
        Matrix matrix = new Matrix();
        if (rotation == ImageRotation.FLIP_HORIZONTAL) {
            matrix.preScale(-1, 1);
        } else if (rotation == ImageRotation.FLIP_VERTICAL) {
            matrix.preScale(1, -1);
        } else {
            matrix.postRotate(ImageRotation.inDegrees(rotation));
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
