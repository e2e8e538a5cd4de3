package com.sylara.app.events;

//Emitted when updated chats are observed at other place (other list should be updated)
public class UpdatedChatsCountChangedEvent {
    /**
     * The new total of updated chats, not a change, for other lists to replace.
     */
    final int newUpdatedChatsCount;

    public UpdatedChatsCountChangedEvent(int newUpdatedChatsCount) {
        this.newUpdatedChatsCount = newUpdatedChatsCount;
    }

    public int getNewUpdatedChatsCount() {
        return newUpdatedChatsCount;
    }
}
