/*
 * Lists complaint reasons, each with a numeric code and a string resource for display, and turns a
 * code back into its reason.
 */
package com.sylara.app.ui.model;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public enum ComplaintReason {
    Inappropriate(1, R.string.inappropriate_content),
    Spam(4, R.string.spam),
    Fraud(5, R.string.fraud),
    Irrelevant(6, R.string.irrelevant),
    Other(7, R.string.none_of_the_above);

    private final int code;
    private final int stringRes;

    ComplaintReason(int code, int stringRes) {
        this.code = code;
        this.stringRes = stringRes;
    }

    public int getCode() {
        return code;
    }

    /**
     * The resource is resolved on each call through Strings.getText.
     */
    public String getText() {
        return Strings.getText(stringRes);
    }

    /**
     * Codes are sparse (1, 4, 5, 6, 7), so a code such as 2 or 3 matches nothing and yields Other,
     * the same as an actual 7.
     */
    public static ComplaintReason from(int givenCode) {
        for (ComplaintReason reason : values()) {
            if (reason.code == givenCode) {
                return reason;
            }
        }
        return Other;
    }

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
