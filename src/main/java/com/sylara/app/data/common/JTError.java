/*
 * Holds one error from the server or the network. It maps four known codes to string resources and
 * falls back to the server's message for any other code.
 */
package com.sylara.app.data.common;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public class JTError {
    public int code;
    public String message;
    public int subCode;

    public final static int INTERNAL_ERROR = -10;
    public final static int NO_CONNECTION_ERROR = 0;
    public final static int ERROR_USER_IS_BANNED_CODE = -132;
    public final static int ERROR_DEVICE_ID_IS_IN_BLACKLIST_CODE = -345;

    /**
     * Code 0 means no connection here, so an error whose code was never set also reads as offline.
     */
    public String getMessage() {
        switch (code) {
            case INTERNAL_ERROR:
                return Strings.getText(R.string.unexpected_error);

            case NO_CONNECTION_ERROR:
                return Strings.getText(R.string.you_are_offline);

            case ERROR_USER_IS_BANNED_CODE:
                return Strings.getText(R.string.server_error_user_is_banned);

            case ERROR_DEVICE_ID_IS_IN_BLACKLIST_CODE:
                return Strings.getText(R.string.server_error_device_is_banned);

            default:
                return message;
        }
    }

    /**
     * Unlike getMessage, this returns the raw message field even for the known codes.
     */
    public String getError() {
        return message;
    }
}
