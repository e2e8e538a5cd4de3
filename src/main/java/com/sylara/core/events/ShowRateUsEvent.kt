/*
 * A UI event with no fields, posted through UIEvent.fire.
 */
package com.sylara.core.events

class ShowRateUsEvent : UIEvent()
