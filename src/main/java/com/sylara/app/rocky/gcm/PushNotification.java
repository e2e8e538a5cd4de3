/*
 * Turns a push message's Bundle into the values used to show a notification: the title and body
 * strings plus a JSON payload giving the message type, state and a sound flag. Parsing runs once,
 * from the constructor. The getters supply fallbacks: the app name stands in for a missing title,
 * and the body serves as the ticker when there is no title.
 */
package com.sylara.app.rocky.gcm;

import android.os.Bundle;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.utils.Strings;

import org.json.JSONObject;

public final class PushNotification {
    private MessageType messageType;
    private String title;
    private String text;
    private String state;
    private boolean soundEnabled;

    public MessageType getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public String getTitle() {
        return Strings.hasValue(title) ? title : Strings.getText(R.string.app_name);
    }

    public String getTicker() {
        return Strings.hasValue(title) ? title: text;
    }

    /**
     * A push with no usable body counts as empty, and RockyIntentService skips displaying it.
     */
    public boolean isEmpty() {
        return !Strings.hasValue(this.text);
    }

    public String getState() {
        return state;
    }

    public PushNotification(final Bundle pushBundle) {
        this.parse(pushBundle);
    }

    /**
     * Defaults are set first, so values missing from the payload end up as the Unknown type, a
     * null state and sound on.
     */
    void parse(final Bundle pushBundle) {
        messageType = MessageType.Unknown;
        title = pushBundle.getString("title");
        text = pushBundle.getString("body");

        // The received event fires for every parsed push, including pushes later treated as empty.
        new AnalyticsEvent(EventAction.Push).put("status", "received").fire();
        soundEnabled = true;

        // A missing or malformed payload throws into the catch, which only logs it. Fields set
        // before the failure keep their values.
        try {
            JSONObject payload = new JSONObject(pushBundle.getString("payload"));
            if (payload.has("type")) messageType = MessageType.from(payload.getString("type"));
            if (payload.has("state")) state = payload.getString("state");
            if (payload.has("sound") && Strings.hasValue(payload.getString("sound"))) {
                // parseBoolean yields true only for "true" in any letter case, so a value such as
                // "yes" or "1" turns sound off.
                soundEnabled = Boolean.parseBoolean(payload.getString("sound"));
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
