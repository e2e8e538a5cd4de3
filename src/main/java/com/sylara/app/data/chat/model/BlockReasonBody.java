/*
 * Body sent when blocking a user.
 */
package com.sylara.app.data.chat.model;

import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.common.RequestBody;

public class BlockReasonBody extends RequestBody {
    public final int reasonId;
    public final String reasonText;

    public BlockReasonBody(BlockReason reason, String customReason) {
        this.reasonId = reason.getCode();
        // A null customReason falls back to the reason's default text, and any non-null value,
        // even an empty one, is sent as given.
        this.reasonText = customReason == null ? reason.getText() : customReason;
    }
}
