package com.sylara.core.events;

import com.sylara.dependencies.events.UIEvent;

/**
 * Marker event with no data; subscribers react to its type alone.
 */
public class LogoutEvent extends UIEvent {

}
