/*
 * Carries the arguments bundle used to show an in-app message.
 */
package com.sylara.ui.events

import android.os.Bundle
import com.sylara.core.events.UIEvent

class ShowInAppMessageEvent(val args: Bundle) : UIEvent()
