/*
 * Chat message mapped to JSON, with content under "text" and the id under "id".
 */
package com.sylara.app.data.chat.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.utils.date.DateTime;

public class Message {
    public long messageId;
    @JsonProperty("id")
    public long id = 0;
    public long recipientId;
    public long senderId;
    @JsonProperty("text")
    public MessageContent content;
    public String chatId;
    public DateTime sendDate;
    public boolean isUnread = true;
    public String fromDevice;

    /**
     * Each setter writes both fields, so setting either one leaves id and messageId equal.
     */
    public void setMessageId(long messageId) {
        this.messageId = messageId;
        this.id = messageId;
    }

    public void setId(long id) {
        this.id = id;
        this.messageId = id;
    }
}
