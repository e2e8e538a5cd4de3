/*
 * Describes a crouton to show: its text, a colour resource and a message type.
 */
package com.sylara.app.events;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.sylara.app.R;
import com.sylara.app.events.base.UIEvent;
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.utils.Strings;

public class CroutonShowEvent extends UIEvent {
    public final String title;
    public final int colorResId;
    public final MessageType messageType;

    /**
     * Resolves the string resource right away, so the event holds text rather than a resource id.
     */
    public CroutonShowEvent(@StringRes int titleResId) {
        this(Strings.getText(titleResId));
    }

    /**
     * Plain text gets the grey_500 colour and the Unknown message type by default.
     */
    public CroutonShowEvent(String title) {
        this(title, R.color.grey_500, MessageType.Unknown);
    }

    public CroutonShowEvent(String title, @ColorRes int colorResId, MessageType messageType) {
        this.title = title;
        this.colorResId = colorResId;
        this.messageType = messageType;
    }
}
