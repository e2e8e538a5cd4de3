/*
 * Holds one Application for listeners of this event; it is set once in the constructor and never
 * changed.
 */
package com.sylara.app.events;

import com.sylara.app.data.profile.model.Application;

public class JSApplyJobAbsoluteEvent {
    final Application application;

    public JSApplyJobAbsoluteEvent(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
