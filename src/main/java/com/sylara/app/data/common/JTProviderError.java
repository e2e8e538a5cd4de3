/*
 * An exception that wraps a failed request in one of three forms: response metadata with its error
 * list, a single network code and message, or an underlying Throwable. The accessors read the
 * first error and substitute an offline error when the list is empty or absent. toString lists
 * every error and then the cause.
 */
package com.sylara.app.data.common;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class JTProviderError extends Exception {

    private int status;
    private List<JTError> errors;
    private Throwable error;

    public JTProviderError(final JTMeta errorMeta) {
        status = errorMeta.code;
        errors = errorMeta.errors;
    }

    public JTProviderError(final int networkCode, final String networkError) {
        final JTError error = new JTError();
        error.code = networkCode;
        error.message = networkError;

        this.status = networkCode;
        this.errors = new ArrayList<>();
        this.errors.add(error);
    }

    /**
     * This form leaves errors null and status 0, so getFirstError returns the offline substitute.
     */
    public JTProviderError(final Throwable error) {
        this.error = error;
    }

    public JTError getFirstError() {
        if (errors == null || errors.size() == 0) {
            // A new instance is built on each call, so two calls return different objects.
            return new JTError() {
                {
                    code = JTError.NO_CONNECTION_ERROR;
                    message = Strings.getText(R.string.you_are_offline);
                }
            };
        } else {
            return errors.get(0);
        }
    }

    @Override
    public String getMessage() {
        // A wrapped Throwable's message takes precedence. Since getFirstError never returns null,
        // the result is otherwise the first error's message.
        return error != null ? error.getMessage() : getFirstError() != null ? getFirstError().message : "";
    }

    public String getErrorMessage() {
        // This returns the first error's raw message, not the resource text that
        // JTError.getMessage gives for known codes.
        return getFirstError() != null ? getFirstError().getError() : getMessage();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Status code: " + status);
        b.append("\n");

        if (errors != null) {
            for (JTError e : errors) {
                b.append("code: " + e.code + " ");
                b.append("message: " + e.message);

                b.append("\n");
            }
        }

        if (error == null) {
            return b.toString();
        }

        b.append(error.toString());
        return b.toString();
    }
}
