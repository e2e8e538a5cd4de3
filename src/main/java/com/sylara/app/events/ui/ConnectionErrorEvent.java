package com.sylara.app.events.ui;

import com.sylara.app.events.base.UIEvent;

/**
 * Event fired when something wrong happened when trying to talk to the server.
 */
public class ConnectionErrorEvent extends UIEvent {
}
