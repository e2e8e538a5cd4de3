// Stand-in for android-crop's Crop (the served 1.0.1 takes the old support-library Fragment, which the androidx app
// cannot hand it): it crops the picked image to the centred square at once, without the crop screen, writes it as
// JPEG to the destination and answers the fragment as the crop screen would (RESULT_OK with the output uri in
// MediaStore.EXTRA_OUTPUT, or RESULT_ERROR).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class Crop {
    public static final int RESULT_ERROR = 404;

    private final Uri source;
    private final Uri destination;
    private boolean square;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        square = true;
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        int result = Activity.RESULT_OK;
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (square) {
                final int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            result = RESULT_ERROR;
        }
        final int resultCode = result;
        final Intent data = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination);
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }
}
