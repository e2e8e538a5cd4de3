/*
 * Holds a user id, a fromDate value and an updated-chats count, readable outside the package only
 * via getters.
 */
package com.sylara.app.data.model;

public class UpdatedChatsCount {
    long userId;
    long fromDate;
    int updatedChatsCount;

    public long getUserId() {
        return userId;
    }

    public long getFromDate() {
        return fromDate;
    }

    public int getUpdatedChatsCount() {
        return updatedChatsCount;
    }
}
