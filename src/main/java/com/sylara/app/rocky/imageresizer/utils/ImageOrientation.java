/*
 * Classifies dimensions as landscape or portrait; a square, width equal to height, counts as
 * landscape.
 */
package com.sylara.app.rocky.imageresizer.utils;

public enum ImageOrientation {

    PORTRAIT, LANDSCAPE;

    public static ImageOrientation getOrientation(int width, int height) {
        if (width >= height) {
            return LANDSCAPE;
        } else {
            return PORTRAIT;
        }
    }

}
