/*
 * UI event that carries the user's Role in a public, mutable field.
 */
package com.sylara.core.events;

import com.sylara.core.models.Role;

public class LaunchAppEvent extends UIEvent {

    public Role userRole;

    public LaunchAppEvent(Role userRole) {
        this.userRole = userRole;
    }

}
