/*
 * Body posted when sending a chat message to a recipient.
 */
package com.sylara.app.data.chat.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.rocky.log.Logger;

public class MessageToSend {
    public long recipientId;
    @JsonProperty("text")
    public MessageContent content;
    public String fromDevice;

    public MessageToSend() { }

    public MessageToSend(long recipientId, String text, String fromDevice) {
        this.recipientId = recipientId;
        this.fromDevice = fromDevice;
        // The plain text is wrapped as a type 0 MessageContent.
        this.content = new MessageContent(0, text);

        // Logged after every field is set, so the debug line shows the fully populated object as
        // JSON.
        Logger.d("Send my message %s", JsonUtil.toJson(MessageToSend.this));
    }
}
