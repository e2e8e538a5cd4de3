/*
 * Loads an image from a content Uri or a file at reduced size in two decodes: a bounds-only pass
 * reads the stored dimensions, sampled turns them into a power-of-two inSampleSize, and scale
 * resizes the decoded bitmap to the box by the mode. An undecodable source yields null.
 */
package com.sylara.app.rocky.imageresizer.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ImageResize {

    public static Bitmap resize(Context context, Uri uri, int maxWidth, int maxHeight, ResizeMode mode) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The bounds pass uses up the first stream, so the Uri is opened again for the real
            // decode; with inJustDecodeBounds only outWidth and outHeight are filled in.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = sampled(bounds, maxWidth, maxHeight);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return scale(BitmapFactory.decodeStream(in, null, options), maxWidth, maxHeight, mode);
            }
        } catch (IOException e) {
            // I/O failures, such as a Uri that cannot be opened, surface as unchecked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    public static Bitmap resize(File file, int maxWidth, int maxHeight, ResizeMode mode) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = sampled(bounds, maxWidth, maxHeight);
        return scale(BitmapFactory.decodeFile(file.getAbsolutePath(), options), maxWidth, maxHeight, mode);
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the requested size.
     */
    private static BitmapFactory.Options sampled(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while the next halving still reaches both limits: 4000×3000 with 800×600 goes 1,
        // 2, 4 and stops because 4000/8 is below 800, so the decode comes out at about 1000×750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        return options;
    }

    private static Bitmap scale(Bitmap src, int maxWidth, int maxHeight, ResizeMode mode) {
        if (src == null) {
            // Not an image: null, as BitmapFactory answers.
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        if (mode == ResizeMode.AUTOMATIC) {
            mode = width >= height ? ResizeMode.FIT_TO_WIDTH : ResizeMode.FIT_TO_HEIGHT;
        }
        int newWidth = maxWidth;
        int newHeight = maxHeight;
        if (mode == ResizeMode.FIT_TO_WIDTH) {
            // Keeps the aspect ratio along the fitted side: 1000×750 fitted to 800 wide gives
            // 750*800/1000 = 600, and the floor of 1 stops a very thin image rounding to zero. Any
            // other mode stretches to exactly maxWidth×maxHeight.
            newHeight = Math.max(1, height * maxWidth / width);
        } else if (mode == ResizeMode.FIT_TO_HEIGHT) {
            newWidth = Math.max(1, width * maxHeight / height);
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }
}
