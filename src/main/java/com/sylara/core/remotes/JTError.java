/*
 * Models one API error as a numeric code plus a server message, and turns known codes into
 * localized text. getMessage checks the code against the Codes constants and falls back to the raw
 * message, while getError always returns the raw message.
 */
package com.sylara.core.remotes;

import com.sylara.app.R;
import com.sylara.core.utils.Strings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JTError {
    public int code;
    public String message;

    public static JTError noConnection() {
        return new JTError(Codes.NotConnected);
    }

    /**
     * Leaves code at 0, which getMessage reports as NotConnected unless code is set later.
     */
    public JTError() { /* EMPTY */ }

    public JTError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private JTError(int code) {
        this.code = code;
    }

    /**
     * With SOURCE retention the annotation is gone after compilation, and only its int constants
     * are used at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Codes {
        int NotConnected = 0;
        int InternalError = -10;
        int UserIsBanned = -132;
        int DeviceIsBlacklisted = -345;
    }

    public String getMessage() {
        switch (code) {
            case Codes.NotConnected:
                return Strings.getText(R.string.you_are_offline);
            case Codes.InternalError:
                return Strings.getText(R.string.unexpected_error);
            case Codes.UserIsBanned:
                return Strings.getText(R.string.server_error_user_is_banned);
            case Codes.DeviceIsBlacklisted:
                return Strings.getText(R.string.server_error_device_is_banned);
            default:
                return message;
        }
    }

    public String getError() {
        return message;
    }
}
