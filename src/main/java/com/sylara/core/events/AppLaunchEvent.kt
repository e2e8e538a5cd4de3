/*
 * A UI event holding one flag, justCreated, posted through UIEvent.fire.
 */
package com.sylara.core.events

class AppLaunchEvent(
    val justCreated: Boolean
) : UIEvent()
