/*
 * A mutable navigation request built by chaining calls: it starts with a transition, then
 * withTarget, withArgs, withScreenId and animated set or merge its fields and return the same
 * instance.
 */
package com.sylara.navigation.ui.events

import android.os.Bundle
import com.sylara.core.Transition
import com.sylara.dependencies.events.UIEvent

class NavigationEvent constructor(val transition: Transition) : UIEvent() {

  var fragmentName: String = NO_SCREEN
    private set

  val args = Bundle()

  var screenId: String = NO_SCREEN_ID
    private set

  var animated: Boolean = false
    private set

  fun withTarget(givenFragmentName: String): NavigationEvent {
    this.fragmentName = givenFragmentName
    return this
  }

  fun withArgs(givenArgs: Bundle?): NavigationEvent {
    // A null bundle is ignored, and repeated calls merge into the same args, so later keys
    // overwrite earlier ones.
    if (givenArgs != null) this.args.putAll(givenArgs)
    return this
  }

  fun withScreenId(givenScreenId: String?): NavigationEvent {
    this.screenId = givenScreenId ?: NO_SCREEN_ID
    return this
  }

  fun animated(): NavigationEvent {
    animated = true
    return this
  }

  companion object {

    /**
     * Default values kept until withTarget or withScreenId sets real ones.
     */
    const val NO_SCREEN = "NO_SCREEN"
    const val NO_SCREEN_ID = "NO_SCREEN_ID"
  }
}
