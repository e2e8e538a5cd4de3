/*
 * Lists block reasons as menu entries for RockyMenuDialog, each pairing a numeric code with a
 * string resource used as its label.
 */
package com.sylara.app.data.common;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyMenuDialog;
import com.sylara.app.utils.Strings;

public enum BlockReason implements RockyMenuDialog.RockyMenuInterface {

    Inappropriate(2, R.string.inappropriate_content), Spam(3, R.string.spam), Other(4, R.string.other);

    private final int code;
    private final int stringRes;

    BlockReason(int code, int string) {
        this.code = code;
        this.stringRes = string;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getText() {
        // The label is looked up through Strings on each call rather than stored.
        return Strings.getText(stringRes);
    }

    /**
     * Maps a code back to its constant by a linear scan. Any unknown code, such as 1 or 5, yields
     * Other, and so does 4.
     */
    public static BlockReason from(int givenCode) {
        BlockReason[] values = BlockReason.values();
        for (BlockReason reason : values) {
            if (reason.code == givenCode) {
                return reason;
            }
        }
        return Other;
    }
}
