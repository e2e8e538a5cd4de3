package com.sylara.core.events

abstract class AbsoluteEvent {
    /**
     * Posts at once on the calling thread, with no main-looper hop, to the absolute bus.
     */
    fun fire() {
        absoluteBus.post(this)
    }

    companion object {
        const val Bus = "Absolute"
    }
}
