/*
 * Lists clockwise rotations and two flips, and maps each rotation to degrees; both flips map to
 * zero.
 */
package com.sylara.app.rocky.imageresizer.operations;

public enum ImageRotation {

    CW_90, CW_180, CW_270, FLIP_HORIZONTAL, FLIP_VERTICAL;

    public static int inDegrees(ImageRotation rotation) {
        if (rotation == CW_90) return 90;
        else if (rotation == CW_180) return 180;
        else if (rotation == CW_270) return 270;
        else return 0;
    }
}
