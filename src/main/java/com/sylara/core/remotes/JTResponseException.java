/*
 * Carries a JTError as an exception; error must be non-null, because the constructor reads its
 * message.
 */
package com.sylara.core.remotes;

public class JTResponseException extends Exception {
    final JTError error;

    public JTResponseException(JTError error) {
        super(error.message);

        this.error = error;
    }

    public JTError getError() {
        return error;
    }
}
