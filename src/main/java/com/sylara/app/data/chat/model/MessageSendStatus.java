/*
 * Server reply to a sent message: its id, status, chat and send time.
 */
package com.sylara.app.data.chat.model;

import com.sylara.app.utils.date.DateTime;

public class MessageSendStatus {
    public long messageId;
    public int status;
    public String chatId;
    public DateTime sendDate;
}
