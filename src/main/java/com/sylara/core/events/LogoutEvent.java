/*
 * UI event with no payload; its type alone signals a logout.
 */
package com.sylara.core.events;


public class LogoutEvent extends UIEvent {

}
