/*
 * Checked exception that carries the server's JTError and uses its message as the exception
 * message.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.common.JTError;

public class JTResponseException extends Exception {

    final JTError error;

    public JTResponseException(JTError error) {
        // error must be non-null, because its message is read before the field is set.
        super(error.message);
        this.error = error;
    }

    public JTError getError() {
        return error;
    }
}
