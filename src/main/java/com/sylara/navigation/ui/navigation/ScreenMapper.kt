/*
 * Resolves a screen id to a fragment class name, checking the supplied external map before the
 * built-in entries. The newest instance stays reachable through the companion.
 */
package com.sylara.navigation.ui.navigation

import com.sylara.navigation.ui.fragments.MockFragment
import com.sylara.navigation.ui.fragments.PresenterNavigationFragment
import com.sylara.navigation.ui.fragments.TabHostNavigationFragment

class ScreenMapper(val externalMap: Map<String, String>) {

    init {
        // Each new instance replaces the companion's reference; getCurrent throws if no instance
        // has been constructed yet.
        internalMapper = this
    }

    private val internalMap = mapOf(
        SCREEN_ID_TAB_HOST to TabHostNavigationFragment::class.java.name,
        SCREEN_ID_PRESENTER to PresenterNavigationFragment::class.java.name,
        SCREEN_ID_MOCK to MockFragment::class.java.name,
    )

    /**
     * An external entry under a built-in id takes precedence, for example an external
     * "shell_navigation_mock" wins over MockFragment. Unknown ids throw, so contains can be used
     * to check first.
     */
    fun get(screenId: String): String {
        return externalMap[screenId]
            ?: internalMap[screenId]
            ?: throw IllegalArgumentException("No fragment was found for screenId $screenId")
    }

    fun contains(screenId: String): Boolean {
        return externalMap.containsKey(screenId) || internalMap.containsKey(screenId)
    }

    companion object {
        const val SCREEN_ID_TAB_HOST = "shell_navigation_tab_host"
        const val SCREEN_ID_PRESENTER = "shell_navigation_presenter"
        const val SCREEN_ID_MOCK = "shell_navigation_mock"

        private lateinit var internalMapper: ScreenMapper
        fun getCurrent(): ScreenMapper {
            return internalMapper
        }

        const val INTRO_ID = "Intro.RoleSelect"
    }
}
