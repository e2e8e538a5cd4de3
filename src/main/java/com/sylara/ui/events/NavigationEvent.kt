package com.sylara.ui.events

import android.os.Bundle
import com.sylara.core.Transition
import com.sylara.core.events.UIEvent

/**
 * Navigation request built fluently with [withTarget], [withArgs], [withScreenId] and [animated].
 *
 * @param transition [Transition] : Only set once (constructor value)
 */
class NavigationEvent(val transition: Transition) : UIEvent() {

    /** The fragment name to load */
    var fragmentName: String = NO_SCREEN
        /**
         * Only the builder methods below change these fields.
         */
        private set

    /** Args merged in through [withArgs] */
    val args = Bundle()

    /** Should transition be animated ? default is false */
    var animated: Boolean = false
        private set

    /**
     * withScreenId(null) resets this to NO_SCREEN_ID.
     */
    var screenId: String = NO_SCREEN_ID
        private set

    companion object {
        const val NO_SCREEN = "NO_SCREEN"
        const val NO_SCREEN_ID = "NO_SCREEN_ID"
    }

    /**
     * Builders mutate this event in place and return it for chaining.
     */
    fun withTarget(givenFragmentName: String) : NavigationEvent {
        this.fragmentName = givenFragmentName
        return this
    }

    fun withArgs(givenArgs: Bundle?) : NavigationEvent {
        givenArgs?.let {
            // Repeated calls merge; later keys replace earlier ones, and null changes nothing.
            this.args.putAll(it)
        }
        return this
    }

    fun withScreenId(givenScreenId: String?) : NavigationEvent {
        this.screenId = givenScreenId ?: NO_SCREEN_ID
        return this
    }

    fun animated() : NavigationEvent {
        this.animated = true
        return this
    }
}
