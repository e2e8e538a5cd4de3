/*
 * Carries a message with a colour resource and a MessageType. Every constructor chains to the
 * three-argument one, which fills in R.color.white and MessageType.Unknown for whatever the caller
 * leaves out.
 */
package com.sylara.core.events;

import com.sylara.app.R;
import com.sylara.app.services.MessageType;
import com.sylara.core.utils.Strings;

public class CroutonShowEvent extends UIEvent {
	public final String message;
	public final int colorResId;
	public final MessageType messageType;

	public CroutonShowEvent(String message) {
		this(message, R.color.white, MessageType.Unknown);
	}

	/**
	 * The string resource is resolved to text here, so subscribers always get a String message.
	 */
	public CroutonShowEvent(int stringId) {
		this(Strings.getText(stringId));
	}

	public CroutonShowEvent(String message, MessageType messageType) {
		this(message, R.color.white, messageType);
	}

	public CroutonShowEvent(String message, int colorResId) {
		this(message, colorResId, MessageType.Unknown);
	}

	public CroutonShowEvent(String message, int colorResId, MessageType messageType) {
		super();
		this.message = message;
		this.colorResId = colorResId;
		this.messageType = messageType;
	}
}
