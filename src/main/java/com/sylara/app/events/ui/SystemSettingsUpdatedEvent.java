/*
 * Carries a SystemSettings instance on the UI bus, set once in the constructor and returned
 * unchanged by the getter.
 */
package com.sylara.app.events.ui;

import com.sylara.app.data.system.model.SystemSettings;
import com.sylara.app.events.base.UIEvent;

public class SystemSettingsUpdatedEvent extends UIEvent {
    final SystemSettings systemSettings;

    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    public SystemSettingsUpdatedEvent(SystemSettings systemSettings) {
        this.systemSettings = systemSettings;
    }
}
