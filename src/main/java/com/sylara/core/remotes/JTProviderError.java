/*
 * Exception that carries a status code and a list of JTError entries. It is built from a status
 * and message, from a JTMeta, or by wrapping another Throwable, and its message accessors fall
 * back from the wrapped cause to the first error entry.
 */
package com.sylara.core.remotes;

import com.sylara.app.R;
import com.sylara.core.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class JTProviderError extends Exception {
    private int status;

    private List<JTError> errors;

    /**
     * Set only by the Throwable constructor, which leaves status at 0 and errors null.
     */
    private Throwable error;

    public JTProviderError(int status, String errorMessage) {
        JTError error = new JTError(status, errorMessage);

        this.status = status;
        errors = new ArrayList<>();
        errors.add(error);
    }

    public JTProviderError(JTMeta meta) {
        this.status = meta.code;
        errors = meta.errors;
    }

    public JTProviderError(Throwable error) {
        this.error = error;
    }

    public JTError getFirstError() {
        // A null or empty list, as after wrapping a Throwable, yields a code-0 entry with the
        // offline text, so this never returns null.
        if (errors == null || errors.size() == 0) {
            return new JTError(0, Strings.getText(R.string.you_are_offline));
        }

        return errors.get(0);
    }

    @Override
    public String getMessage() {
        // The wrapped cause's message takes priority over any error entry.
        if (error != null) {
            return error.getMessage();
        }

        if (getFirstError() != null) {
            return getFirstError().message;
        }
        return "";
    }

    public String getErrorMessage() {
        if (getFirstError() != null) {
            // Reads the first entry even when a Throwable is wrapped, so that case gets the
            // offline fallback.
            return getFirstError().getError();
        }
        return getMessage();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("Status code: " + status);
        result.append("\n");

        // Null when the exception was built from a Throwable.
        if (errors != null) {
            for(JTError error : errors) {
                result.append("code: " + error.code + " ");
                result.append("message: " + error.message);
                result.append("\n");
            }
        }

        if (error != null) {
            result.append(error.toString());
        }


        return result.toString();
    }
}
