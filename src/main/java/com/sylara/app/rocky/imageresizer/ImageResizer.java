package com.sylara.app.rocky.imageresizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sylara.app.rocky.imageresizer.operations.ImageResize;
import com.sylara.app.rocky.imageresizer.operations.ImageRotate;
import com.sylara.app.rocky.imageresizer.operations.ImageRotation;
import com.sylara.app.rocky.imageresizer.operations.ResizeMode;

import java.io.File;

/**
 * Image resizer
 */
public class ImageResizer {

    /**
     * Creates new image, which dimensions are equal to given values and rotation is set to
     * requested one. Resizing and rotating image may be quite expensive operation and
     * in some cases can cause an out of memory error.
     *
     * @param context   application context
     * @param imageUri  requested image URI
     * @param maxWidth  requested image width
     * @param maxHeight requested image height
     * @param mode      proportion mode
     * @param rotation  one of rotation mode
     * @return resized and rotated bitmap image
     */
    public static Bitmap resizeAndRotate(Context context, Uri imageUri, int maxWidth, int maxHeight, ResizeMode mode, ImageRotation rotation) {
        // Resizing runs first, so maxWidth and maxHeight bound the image before it is rotated, and
        // the rotation then works on the resized bitmap rather than the full source.
        Bitmap src = resize(context, imageUri, maxWidth, maxHeight, mode);
        return ImageRotate.rotate(src, rotation);
    }

    /**
     * Creates new image, which dimensions are equal to given values and rotation is set to
     * requested one. Resizing and rotating image may be quite expensive operation and
     * in some cases can cause an out of memory error. New image is created based on given image
     * file.
     *
     * @param imageUri  requested image file
     * @param maxWidth  requested image width
     * @param maxHeight requested image height
     * @param mode      proportion mode
     * @param rotate    one of rotation mode
     * @return resized and rotated bitmap image
     */
    public static Bitmap resizeAndRotate(File imageUri, int maxWidth, int maxHeight, ResizeMode mode, ImageRotation rotate) {
        // Same order as the Uri overload: the bounds apply to the unrotated image, then the result
        // is rotated.
        Bitmap src = resize(imageUri, maxWidth, maxHeight, mode);
        return ImageRotate.rotate(src, rotate);
    }

    /**
     * Creates new image, which dimensions are equal to given values. Resizing image
     * may be quite expensive operation and in some cases can cause an out of memory error.
     *
     * @param context   application context
     * @param imageUri  requested image URI
     * @param maxWidth  requested image width
     * @param maxHeight requested image height
     * @param mode      proportion mode
     * @return resized bitmap image
     */
    public static Bitmap resize(Context context, Uri imageUri, int maxWidth, int maxHeight, ResizeMode mode) {
        // Passes every argument through unchecked; how the bounds and mode combine is decided
        // entirely by ImageResize.
        return ImageResize.resize(context, imageUri, maxWidth, maxHeight, mode);
    }

    /**
     * Creates new image, which dimensions are equal to given values. Resizing image
     * may be quite expensive operation and in some cases can cause an out of memory error.
     * New image is created based on given image file.
     *
     * @param imageUri  requested image file
     * @param maxWidth  requested image width
     * @param maxHeight requested image height
     * @param mode      proportion mode
     * @return resized bitmap image
     */
    public static Bitmap resize(File imageUri, int maxWidth, int maxHeight, ResizeMode mode) {
        // File variant of the same delegation; no Context is needed because the image is read from
        // the file.
        return ImageResize.resize(imageUri, maxWidth, maxHeight, mode);
    }
}
