/*
 * Base for events routed to App.getAbsoluteBus(); fire() is final, so subclasses cannot reroute.
 */
package com.sylara.app.events.base;

import com.sylara.app.App;

public abstract class AbsoluteEvent {
    public final void fire() {
        App.getAbsoluteBus().post(this);
    }
}
