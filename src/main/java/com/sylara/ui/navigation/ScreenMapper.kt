/*
 * Looks up a string for each screen id in the map it is built with. Each new instance replaces the
 * one returned by current.
 */
package com.sylara.ui.navigation

class ScreenMapper constructor(val externalMap: Map<String, String>) {
    companion object {
        const val SCREEN_ID_REACT_NATIVE = "react_native"
        const val SCREEN_ID_TAB_HOST = "shell_navigation_tab_host"

        private lateinit var internalMapper: ScreenMapper

        /**
         * Reading this before any ScreenMapper has been built throws
         * UninitializedPropertyAccessException.
         */
        val current: ScreenMapper
            get() = internalMapper
    }

    init {
        internalMapper = this
    }

    operator fun get(screenId: String): String {
        // An id missing from the map throws IllegalArgumentException instead of returning null.
        return externalMap[screenId] ?: throw IllegalArgumentException("No fragment was found for screenId $screenId")
    }
}
