/*
 * Wraps one JTError, set in the constructor, for posting on the UI bus.
 */
package com.sylara.app.events.ui;

import com.sylara.app.data.common.JTError;
import com.sylara.app.events.base.UIEvent;

public class ServerErrorEvent extends UIEvent {
    final JTError error;

    public ServerErrorEvent(JTError error) {
        this.error = error;
    }

    public JTError getError() {
        return error;
    }
}
