/*
 * Reports a new counter value for a tab and whether the app badge should update.
 */
package com.sylara.ui.events

import com.sylara.core.events.UIEvent

class UpdateCountersEvent(val tab: String, val value:Int, val shouldUpdateApplicationAppBadge: Boolean) : UIEvent()
