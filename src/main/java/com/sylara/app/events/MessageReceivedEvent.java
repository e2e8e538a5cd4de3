/*
 * Wraps a single chat Message in a UI event; the field is public and final, so it is read
 * directly.
 */
package com.sylara.app.events;

import com.sylara.app.data.chat.model.Message;
import com.sylara.app.events.base.UIEvent;

//A new message arrived through pubNub
public class MessageReceivedEvent extends UIEvent {
    public final Message message;

    public MessageReceivedEvent(Message message) {
        this.message = message;
    }
}
