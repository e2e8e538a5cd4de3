/*
 * Base for events routed to App.getBus(); the final fire() fixes that route for subclasses.
 */
package com.sylara.app.events.base;

import com.sylara.app.App;

public abstract class UIEvent {
    public final void fire() {
        App.getBus().post(this);
    }
}
