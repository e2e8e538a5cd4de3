package com.sylara.app.events;

import com.sylara.app.events.base.AbsoluteEvent;

//When chat rooms (lastMessage) updated via PubNub
public class ChatRoomsUpdatedAbsoluteEvent extends AbsoluteEvent {
}
