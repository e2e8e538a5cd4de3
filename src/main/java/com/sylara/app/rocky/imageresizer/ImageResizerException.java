/*
 * Checked exception carrying an optional message, which both constructors pass straight to
 * Exception.
 */
package com.sylara.app.rocky.imageresizer;

public class ImageResizerException extends Exception {

    private static final long serialVersionUID = 1262011614025164641L;

    public ImageResizerException(String message) {
        super(message);
    }

    public ImageResizerException() {
        super();
    }
}
