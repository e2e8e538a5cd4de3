/*
 * Turns a picked image into a JPEG in the cache directory and passes it to FileProvider.upload
 * with the caller's callback. The image is resized to a width of 640, with the screen height as
 * the other bound, and turned upright by its EXIF orientation. Resolving the path and MIME type,
 * finding the file, reading EXIF, resizing and writing must all succeed before upload. Local
 * failures go to the optional listener and to an error dialog from this class's own
 * ErrorNotificator; only the upload's result reaches the callback.
 */
package com.sylara.app.ui.common;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.webkit.MimeTypeMap;

import com.sylara.app.R;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.files.FileProvider;
import com.sylara.app.data.files.JTFileInfo;
import com.sylara.app.rocky.Device;
import com.sylara.app.rocky.RockyImageFilePath;
import com.sylara.app.rocky.imageresizer.ImageResizer;
import com.sylara.app.rocky.imageresizer.operations.ImageRotation;
import com.sylara.app.rocky.imageresizer.operations.ResizeMode;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.utils.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUploader {
    private final ErrorNotificator errorNotificator = new ErrorNotificator();
    private final FragmentActivity context;
    /**
     * Optional; every call on it is null-checked.
     */
    private Listener listener;

    public ImageUploader(FragmentActivity context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * isGalleryImage picks the source the resizer reads: the Uri through the activity when true,
     * the resolved file path when false.
     */
    public void upload(boolean isGalleryImage, Uri selectedImageUri, RockyRetrofitCallback<JTMeta, JTFileInfo> callback) {
        // A finishing activity gets no upload and no error.
        if (context.isFinishing()) {
            return;
        }
        if (selectedImageUri != null) {
            String selectedImagePath = null;
            String mimeType = null;
            // Any exception while resolving the path or MIME type is only logged; the null value
            // left behind leads to the generic error below.
            try {
                selectedImagePath = RockyImageFilePath.getPath(context, selectedImageUri);
                mimeType = getMimeType(selectedImagePath, selectedImageUri);
            } catch (Exception exp) {
                Logger.e(exp);
            }
            if (mimeType != null && selectedImagePath != null) {
                boolean isFileExists = new File(selectedImagePath).exists();
                if (!isFileExists) {
                    // A missing path gets one retry through fixVirtualPath before the error is
                    // shown.
                    selectedImagePath = RockyImageFilePath.fixVirtualPath(selectedImagePath);
                    isFileExists = new File(selectedImagePath).exists();
                }
                if (isFileExists) {
                    // A random name gives each call its own output file.
                    final File resizedFile = new File(context.getCacheDir(), UUID.randomUUID() + ".jpg");
                    try {
                        int orientation;
                        ExifInterface exif = new ExifInterface(selectedImagePath);
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        ImageRotation rotation = null;
                        // Only the three rotation tags map to a rotation. Any other value,
                        // including normal and the flip variants, leaves it null, and the image is
                        // only resized.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = ImageRotation.CW_90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = ImageRotation.CW_180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = ImageRotation.CW_270;
                                break;
                        }

                        int w = 640;
                        int h = Device.getScreenHeight();

                        Bitmap resized;
                        if (isGalleryImage) {
                            if (rotation != null) {
                                resized = ImageResizer.resizeAndRotate(context, selectedImageUri, w, h, ResizeMode.FIT_TO_WIDTH, rotation);
                            } else {
                                resized = ImageResizer.resize(context, selectedImageUri, w, h, ResizeMode.FIT_TO_WIDTH);
                            }
                        } else {
                            if (rotation != null) {
                                resized = ImageResizer.resizeAndRotate(new File(selectedImagePath), w, h, ResizeMode.FIT_TO_WIDTH, rotation);
                            } else {
                                resized = ImageResizer.resize(new File(selectedImagePath), w, h, ResizeMode.FIT_TO_WIDTH);
                            }
                        }
                        FileOutputStream fOut = new FileOutputStream(resizedFile);
                        resized.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                    } catch (IOException e) {
                        Logger.e("Resize photo %s", e);
                        showUploadError();
                        return;
                    }
                    // uploadingStarted gets the written file before the upload request goes out.
                    if (listener != null) {
                        listener.uploadingStarted(resizedFile);
                    }
                    FileProvider.upload(resizedFile, mimeType, FileProvider.Type.Profile, callback);
                } else {
                    showUploadError();
                }
            } else {
                showUploadError();
            }

        } else {
            // With a null Uri only the dialog is shown; the listener is not told.
            String error = Strings.getText(R.string.photo_upload_failed);
            errorNotificator.showRequestErrorMessage(context.getSupportFragmentManager(), error);
        }
    }

    /**
     * The lower-cased extension from MimeTypeMap, or from getFileExtension when that is empty, is
     * looked up in the map, with the content resolver's type for the Uri as the fallback.
     * "/storage/photo.JPG" gives "jpg", hence "image/jpeg"; a path with no extension falls back to
     * the resolver.
     */
    private String getMimeType(String url, Uri uri) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (!Strings.hasValue(extension)) {
            extension = getFileExtension(url);
        }
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);
        if (type == null) {
            type = context.getContentResolver().getType(uri);
        }
        return type;
    }

    /**
     * Returns the text after the last dot of the file name, "" when there is none, and null for a
     * null or empty path. "dir/pic.tar.png" gives "png", and "dir.v2/photo" gives "" since only
     * the name is searched.
     */
    private static String getFileExtension(String url) {
        String extension = null;
        if (url != null && !url.isEmpty()) {
            File file = new File(url);
            String filename = file.getName();
            int i = filename.lastIndexOf('.');
            extension = i == -1 ? "" : filename.substring(i + 1);
        }
        return extension;
    }

    /**
     * The listener hears first, then the dialog is shown.
     */
    private void showUploadError() {
        String error = Strings.getText(R.string.photo_upload_failed);
        if (listener != null) {
            listener.uploadingFailed(error);
        }
        errorNotificator.showRequestErrorMessage(context.getSupportFragmentManager(), error);
    }

    public interface Listener {
        void uploadingStarted(File photoTmpFile);

        void uploadingFailed(String error);
    }
}
