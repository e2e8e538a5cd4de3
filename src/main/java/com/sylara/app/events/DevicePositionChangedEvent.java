/*
 * A UI event with no data that signals the device position changed.
 */
package com.sylara.app.events;

import com.sylara.app.events.base.UIEvent;

public class DevicePositionChangedEvent extends UIEvent {
}
