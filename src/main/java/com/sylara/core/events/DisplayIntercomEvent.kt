/*
 * Defines a UIEvent subclass that adds no fields or methods, so only its class tells it apart from
 * other UIEvents.
 */
package com.sylara.core.events

class DisplayIntercomEvent : UIEvent()
