/*
 * Inbox entry: the other participant, the latest message, the creation date and the unread count.
 */
package com.sylara.app.data.chat.model;

import com.sylara.app.utils.date.DateTime;

public class ChatRoom {
    public Companion companion;
    public Message lastMessage;
    public DateTime createDate;
    public int unreadMessagesCount;
}
