/*
 * Maps a case-insensitive string tag to one of the message kinds, returning Unknown when no tag
 * matches, null input included.
 */
package com.sylara.app.pubnub;

public enum MessageType {

    Unknown(""),
    Message("message"),
    Application("application"),
    AppUpdate("app_update");

    private final String value;

    private MessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static MessageType from(String value) {
        for (MessageType item : MessageType.values()) {
            if (item.getValue().equalsIgnoreCase(value))
                return item;
        }
        return Unknown;
    }
}
