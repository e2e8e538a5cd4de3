/*
 * Carries the new Position to bus subscribers. The field is set only in the constructor and read
 * through getPosition.
 */
package com.sylara.core.events;

import com.sylara.core.models.Position;

public class DevicePositionChangedEvent extends UIEvent {

    Position position;

    public DevicePositionChangedEvent(Position position) {
        super();

        this.position = position;
    }

    public Position getPosition() {
        return position;
    }
}
