package com.sylara.app.rocky.imageresizer.operations;

/**
 * Selects how maxWidth and maxHeight constrain the resized image.
 */
public enum ResizeMode {

    /**
     * automatic resize to keep proportions
     */
    AUTOMATIC,

    /**
     * resize image based on width
     */
    FIT_TO_WIDTH,

    /**
     * resize image based on height
     */
    FIT_TO_HEIGHT,

    /**
     * resize image to exact values
     */
    FIT_EXACT
}
