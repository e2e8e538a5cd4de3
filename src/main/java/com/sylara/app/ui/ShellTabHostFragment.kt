/*
 * Hosts the bottom tabs, each a JTReactFragment running the "AppDefault" module, built from the
 * Shell tab bar config for a tab variant. Tabs are built when the view is created and rebuilt when
 * a ReloadTabsEvent arrives on the bus, which is subscribed from onCreate to onDestroy. Opening a
 * tab sends TAB_SELECTED with the tab id to React Native, and destroying the view unmounts the
 * React fragments held by the fragment manager.
 */
package com.sylara.app.ui

import android.os.Bundle
import android.view.View
import com.sylara.app.R
import com.sylara.app.react.fragment.JTReactFragment
import com.sylara.core.AppBridge
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.events.ReloadTabsEvent
import com.sylara.core.events.bus
import com.sylara.core.react.Priority
import com.sylara.core.react.ReactEventBus
import com.sylara.core.react.ReactUtils
import com.sylara.core.state.Preferences
import com.sylara.shell.Shell
import com.sylara.ui.fragments.BottomTab
import com.sylara.ui.fragments.TabHostNavigationFragment
import com.squareup.otto.Subscribe
import java.util.Locale

class ShellTabHostFragment : TabHostNavigationFragment() {

    override fun onTabOpen(tabId: String) {
        super.onTabOpen(tabId)
        val map = HashMap<String, String>().also {
            it["tab"] = tabId
        }
        // The dispatched payload has the shape {payload: {tab: tabId}}.
        val result = HashMap<String, Any>().also {
            it["payload"] = map
        }
        ReactUtils.getInstance().runContextAware(Priority.FIRST) {
            // The block runs later through ReactUtils, so the fragment may have been detached by
            // then; dispatch is skipped in that case.
            if (isDetached) return@runContextAware

            ReactEventBus.dispatchAction(
                AppBridge.getReactNativeApp().getReactNativeHost().reactInstanceManager.currentReactContext,
                "TAB_SELECTED",
                result
            )
        }
    }

    /**
     * Keys for the module and props Bundles built in createTabs.
     */
    companion object {
        private val MODULE_NAME_KEY = "module"
        private val PROPS_KEY = "props"
        private val _NAVIGATION_KEY = "_navigation"
        private val IS_PRESENTED_KEY = "isPresented"
        private val TAB_KEY = "tab"
        private val TITLE_KEY = "title"
        private val ICON_KEY = "icon"
        private val SCREEN_ID_KEY = "screenId"
        private val _SCREEN_ID_KEY = "_screenId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscription spans the whole fragment lifetime, including times with no view.
        bus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reloadTabs(
            newTabs = createTabs(Preferences.user.tabVariants)
        )

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Uses fragmentManager, the manager holding this fragment, not the child manager; if it is
     * null nothing is unmounted.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Unmount React fragments together with the view.
        fragmentManager?.fragments?.forEach {
            if (it is JTReactFragment) {
                it.unmount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        bus.unregister(this)
    }

    /**
     * Looks up the variant in the tab bar config, falling back to "intro" when it is null or
     * absent, and throws NullPointerException if neither exists. Every tab gets fresh Bundles:
     * props hold the global props plus _navigation {isPresented=false} and _screenId, and module
     * holds screenId, the default status bar color and style.
     */
    private fun createTabs(tabVariant: String?): List<BottomTab> {
        val config = Shell.current.tabBarConfig
        return (config[tabVariant] ?: config["intro"])!!.map { p ->
            val name = p.screenId
            val module = Bundle().also {
                it.putString(MODULE_NAME_KEY, "AppDefault")
            }

            val props = Bundle().also {
                it.putAll(toBundle(toJsonObject(Shell.current.globalProps)))
            }

            val navigation = Bundle().also {
                it.putBoolean(IS_PRESENTED_KEY, false)
            }

            // requireActivity throws when the fragment is not attached, so tabs can only be built
            // while attached.
            module.putString(
                "statusBarColor",
                requireActivity().getString(R.color.statusBarDefault)
            )
            module.putString("statusBarStyle", "default")
            module.putString(SCREEN_ID_KEY, name)
            props.putBundle(_NAVIGATION_KEY, navigation)
            props.putString(_SCREEN_ID_KEY, name)
            module.putBundle(PROPS_KEY, props)

            // Title and icon become empty strings when the config entry has no tab.
            BottomTab(
                name,
                p.tab?.title ?: "",
                p.tab?.icon ?: "",
                0,
                JTReactFragment::class.java.name,
                module
            )
        }
    }

    /**
     * Tabs are built before the comparison, and the stored preference receives event.tabsVariant
     * as given, not the lowercased value. reloadTabs(tabs) is the overload taking a tab list, not
     * this handler.
     */
    @Subscribe
    fun reloadTabs(event: ReloadTabsEvent) {
        // The variant is lowercased for the lookup and the comparison, as the preference stores
        // it lowercased: "Intro" uses config "intro".
        val nextTabsVariant = event.tabsVariant?.lowercase(Locale.ROOT)
        val tabs = createTabs(nextTabsVariant)

        // Example: event "Intro" with stored "intro" compares equal, so nothing reloads; a null
        // event with a null stored value also skips.
        if (nextTabsVariant != Preferences.user.tabsVariant) {
            Preferences.user.tabsVariant = event.tabsVariant
            reloadTabs(tabs);
        }
    }

}
