/*
 * Hosts a bottom navigation bar whose tabs each show one child fragment in a shared container.
 * reloadTabs sets the tab list, dispatches SET_INITIAL_TAB to the React Native app, and rebuilds
 * the menu only when the ordered tab ids change. A tab click goes through openTab, which builds an
 * OPEN_TAB NavigationEvent and hands it to OpenTabDelegate. The delegate then adds or reveals the
 * tab's fragment and calls onTabOpen to record and select it. The hash of each tab id serves as
 * the menu item id and the badge id, and also as the value of selectedItemId.
 */
package com.sylara.navigation.ui.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationBarView
import com.sylara.core.AppBridge
import com.sylara.core.Transition
import com.sylara.navigation.R
import com.sylara.navigation.databinding.FragmentNavigationTabHostBinding
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.events.UpdateCountersEvent
import com.sylara.navigation.ui.fragments.base.BaseNavigationFragment
import com.sylara.navigation.ui.navigation.navigationHandler
import com.sylara.navigation.ui.navigation.delegates.NavigationDelegate
import com.sylara.navigation.ui.utils.SystemDefaultTypefaceSpan

/**
 * Base fragment holding bottom navigation bar and tab screens
 */
@Suppress("LeakingThis")
open class TabHostNavigationFragment : BaseNavigationFragment() {

    /**
     * Inner so that it can read and update the host's tabs, currentTabId and binding; the host
     * registers it with navigationHandler only between onStart and onStop.
     */
    inner class OpenTabDelegate(
        activity: Activity,
        manager: FragmentManager,
        @IdRes contentViewId: Int
    ) : NavigationDelegate(activity, manager, contentViewId) {
        /**
         * Matches the tab by id and stores the counter on it, so a later menu rebuild can restore
         * the badge. For example, a value of 3 shows a badge reading 3, and a value of 0 hides it.
         * The call does nothing for an unknown tab or when activity is null.
         */
        fun handleUpdateCounters(event: UpdateCountersEvent) {
            val tabToCount = tabs.firstOrNull { it.tabId ==  event.tab}
            val sylaraApp = activity
            if (tabToCount != null && sylaraApp != null) {
                tabToCount.counter = event.value
                val badge = binding.bottomNavigation.getOrCreateBadge(event.tab.hashCode())
                badge.number = tabToCount.counter
                badge.isVisible = badge.number > 0
            }
        }

        /**
         * Adds a new fragment when no child fragment is tagged with the screen id; otherwise it
         * hides the other fragments and shows the existing one.
         */
        override fun handle(event: NavigationEvent) {
            //skip if the same...
            if (currentTabId == event.screenId) return
            //prevent multiple screen creation
            if (manager.fragments.isEmpty() || manager.findFragmentByTag(event.screenId) == null) {
                // An unknown screen id is ignored, so currentTabId and the visible fragment stay
                // as they are.
                val tab = tabs.firstOrNull { it.tabId == event.screenId } ?: return

                val screen = Fragment.instantiate(activity, tab.tabToOpen, tab.props)
                val transaction = manager.beginTransaction()
                // Only fragments that are resumed are paused and hidden in this branch.
                manager.fragments.forEach {
                   if (it.isResumed) {
                        it.onPause()
                        transaction.hide(it).commitNow()
                    }
                }
                // The tag is the screen id, which is how findFragmentByTag locates this fragment
                // when the tab is opened again.
                transaction.add(contentViewId, screen, event.screenId)
                transaction.commit()
                onTabOpen(event.screenId)
            } else {
                val tabFragment = manager.findFragmentByTag(event.screenId)
                val transaction = manager.beginTransaction()
                // Every fragment is hidden, and resumed ones are paused first; the target is then
                // shown and resumed by hand.
                manager.fragments.forEach {
                    if (it.isResumed) {
                        it.onPause()
                    }
                    transaction.hide(it).commitNow()
                }
                // If no fragment carries the tag, nothing is shown and currentTabId keeps its old
                // value.
                tabFragment?.apply {
                    onResume()
                    transaction.show(this).commitNow()
                    onTabOpen(event.screenId)
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated and used from onStart; it stays uninitialized if activity is null
     * at view creation.
     */
    private lateinit var openTabDelegate: OpenTabDelegate

    private val binding get() = layoutBinding as FragmentNavigationTabHostBinding
    override val layoutId = R.layout.fragment_navigation_tab_host
    /**
     * Holds "none" until the first onTabOpen; handle compares against it to skip reopening the
     * current tab.
     */
    var currentTabId = "none"
    //empty by default, replaced in reloadTabs
    var tabs = emptyList<BottomTab>()

    override fun bindLayout(view: View) = FragmentNavigationTabHostBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sylaraApp = activity ?: return
        openTabDelegate = OpenTabDelegate(
            sylaraApp,
            childFragmentManager,
            binding.tabHostContent.id
        )
        // A fresh child manager opens the first tab. This needs a non-empty tabs list, because
        // first() throws on an empty list. When the manager already holds fragments, no tab is
        // opened here.
        if (childFragmentManager.fragments.isEmpty()) {
            openTab(tabs.first())
        }
    }

    fun reloadTabs(newTabs: List<BottomTab>) {
        if (isDetached) return

        // first() throws on an empty list, so newTabs needs at least one tab. The dispatch happens
        // on every call, even when the tabs are unchanged.
        val tab = newTabs.first().tabId
        // dispatch set initial tab to RN
        val dispatchSetInitialTabEvent = mapOf(
            "payload" to mapOf("tab" to tab),
        )
        AppBridge.getReactNativeApp().dispatchAction("SET_INITIAL_TAB", dispatchSetInitialTabEvent)

        // The tabs and menu are rebuilt only when the tab ids change; the same tabs keep the
        // current list and menu (and their counters).
        if (tabs.map { it.tabId } != newTabs.map { it.tabId }) {
            tabs = newTabs
            activity?.let {
                bindToTabs(it, newTabs)
            }
        }
        // A single tab hides the bar (GONE), while two or more show it.
        setTabBarVisible(newTabs.size > 1)
    }

    private fun setTabBarVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.bottomNavigation.visibility = View.VISIBLE
        } else {
            binding.bottomNavigation.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the menu from scratch. A title name such as "My Profile" becomes the string
     * resource name "my_profile", and a missing resource leaves the label empty.
     */
    private fun bindToTabs(lockedActivity: Activity, tabs: List<BottomTab>) {
        val resources = lockedActivity.resources
        binding.bottomNavigation.menu.clear()
        for (tab in tabs) {

            //label
            val nameRes: Int = resources.getIdentifier(
                tab.titleResName.replace(Regex("\\s+"), "_").lowercase(),
                "string",
                lockedActivity.packageName
            )
            val menuLabel = SpannableString(
                if (nameRes != 0) {
                    resources.getString(nameRes)
                } else {
                    ""
                }
            )

            menuLabel.setSpan(
                SystemDefaultTypefaceSpan(),
                0,
                menuLabel.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Shrinks the whole label to 0.8 of its size; both spans cover the full text.
            menuLabel.setSpan(
                RelativeSizeSpan(0.8f),
                0,
                menuLabel.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            // The item id is the hash of the tab id, which badges and onTabOpen's selectedItemId
            // must reuse to reach this item.
            val item = binding.bottomNavigation.menu.add(
                //TODO multiple groups support
                0,
                //using title or hash?
                tab.tabId.hashCode(),
                0,
                //menu label
                menuLabel
            )
            //icon
            val id: Int = resources.getIdentifier(
                tab.icResourceName,
                "drawable",
                lockedActivity.packageName
            )
            if (id != 0) {
                val drawable = resources.getDrawable(id)
                item.icon = drawable

                // A stored counter is re-applied only when the tab's drawable was found.
                if (tab.counter != 0) {
                    val badge = binding.bottomNavigation.getOrCreateBadge(tab.tabId.hashCode())
                    badge.number = tab.counter
                    badge.isVisible = badge.number > 0
                }
            }
            // Click
            item.setOnMenuItemClickListener {
                openTab(tab)
                return@setOnMenuItemClickListener false
            }
        }
        // Labels are shown for every item, selected or not.
        binding.bottomNavigation.labelVisibilityMode =
            NavigationBarView.LABEL_VISIBILITY_LABELED
    }

    /**
     * open tab on user click or on dependencies
     */
    private fun openTab(tab: BottomTab) {
        // Null props are replaced by an empty Bundle for the event arguments.
        val event = NavigationEvent(Transition.OPEN_TAB)
            .withScreenId(tab.tabId)
            .withTarget(tab.tabToOpen)
            .withArgs(tab.props ?: Bundle())

        openTabDelegate.handle(event)

        // update status bar color
        tab.props?.let { props ->
            props.getString("statusBarColor")?.let { colorString ->
                val statusBarColor = Color.parseColor(colorString)
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and the style defaults to "default".
                val style = props.getString("statusBarStyle", "default")

                tryUpdateStatusBar(statusBarColor, style)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        navigationHandler.add(openTabDelegate)
    }

    override fun onStop() {
        super.onStop()
        navigationHandler.remove(openTabDelegate)
    }

    open fun onTabOpen(tabId: String) {
        currentTabId = tabId
        // Selects the menu item whose id bindToTabs derived from this tab id.
        binding.bottomNavigation.selectedItemId = tabId.hashCode()
        // The callback is invoked only if one is set.
        navigationHandler.tabOpenDelegate?.invoke(currentTabId)
    }


}
