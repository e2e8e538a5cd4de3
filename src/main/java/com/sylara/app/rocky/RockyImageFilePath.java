/*
 * Resolves a picked image's Uri to a filesystem path. File Uris give their path directly, document
 * Uris are handled by provider authority, and anything else is looked up through the content
 * resolver's DATA column. Null is returned wherever no path is found. fixVirtualPath is separate
 * and rewrites storage alias prefixes onto the external storage directory.
 */
package com.sylara.app.rocky;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind an image picked from the gallery, the camera or a documents provider.
 */
public class RockyImageFilePath {
    private static final String[] STORAGE_ALIASES = {"/sdcard", "/mnt/sdcard", "/storage/sdcard0", "/storage/emulated/legacy"};

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // For a document id "primary:DCIM/a.jpg", split gives ["primary", "DCIM/a.jpg"].
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Joins the external storage directory with the part after the colon; the
                    // volume name in split[0] is not used.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // Takes everything after the first colon; with no colon, indexOf gives -1 and
                    // the whole id is kept.
                    String tail = documentId.substring(documentId.indexOf(':') + 1);
                    // A raw path after the colon is returned as it is, without a query.
                    if (tail.startsWith("/")) {
                        return tail;
                    }
                    // Otherwise the last colon-separated part must be numeric, since
                    // Long.parseLong throws on anything else. It becomes the row id appended to
                    // the public downloads Uri.
                    return dataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
                case "com.android.providers.media.documents":
                    // For a document id "image:42", this selects the image row whose _id is 42.
                    return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // Uris that are neither file Uris nor document Uris, such as plain content Uris, are
        // queried directly.
        return dataColumn(context, uri, null, null);
    }

    /**
     * Maps an alias of the external storage folder onto the folder itself.
     */
    public static String fixVirtualPath(String path) {
        for (String alias : STORAGE_ALIASES) {
            // The trailing slash keeps "/sdcard2/x" from matching "/sdcard". "/sdcard/a.jpg"
            // becomes the external storage directory plus "/a.jpg".
            if (path.startsWith(alias + "/")) {
                return Environment.getExternalStorageDirectory() + path.substring(alias.length());
            }
        }
        return path;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            // Only the first row counts; an empty result gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
