/*
 * A UI event that carries an arguments bundle for an in-app message.
 */
package com.sylara.navigation.ui.events

import android.os.Bundle
import com.sylara.dependencies.events.UIEvent

class ShowInAppMessageEvent(
    val args: Bundle
) : UIEvent()
