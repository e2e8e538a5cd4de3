/*
 * Hosts a bottom navigation bar whose tabs each show a child fragment in one shared content
 * container. reloadTabs sends the first tab id to the React Native side, rebuilds the menu only
 * when the tab ids change, and shows the bar only for two or more tabs. The first-tab bootstrap in
 * onViewCreated and each menu click build an OPEN_TAB NavigationEvent for OpenTabDelegate. That
 * delegate hides the other fragments and shows or adds the one tagged with the tab id, then
 * onTabOpen updates currentTabId and the selected item. The delegate is registered with the
 * navigation handler from onStart to onStop, and menu item ids and badge ids are both the tab id's
 * hashCode.
 */
package com.sylara.ui.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.navigation.NavigationBarView
import com.sylara.app.R
import com.sylara.app.databinding.FragmentNavigationTabHostBinding
import com.sylara.core.AppBridge
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.events.UpdateCountersEvent
import com.sylara.ui.fragments.base.BaseNavigationFragment
import com.sylara.ui.navigation.delegates.NavigationDelegate
import com.sylara.ui.navigation.getNavigationHandler

open class TabHostNavigationFragment : BaseNavigationFragment() {
    var tabs: List<BottomTab> = listOf()
    /**
     * Starting at "none" lets the first OPEN_TAB for a real tab id pass the currentTabId check in
     * OpenTabDelegate.handle.
     */
    var currentTabId: String = "none"
    /**
     * Set in onViewCreated only when an activity is attached; onStart and onStop read it, so an
     * unset delegate throws there.
     */
    private lateinit var openTabDelegate: OpenTabDelegate
    override fun getLayoutId(): Int = R.layout.fragment_navigation_tab_host
    override fun bindLayout(view: View): ViewBinding = FragmentNavigationTabHostBinding.bind(view)

    private val binding: FragmentNavigationTabHostBinding
        get() = getLayoutBinding()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            openTabDelegate = OpenTabDelegate(
                activity,
                childFragmentManager,
                binding.tabHostContent.id
            )
            // A tab is opened only when the child manager holds no fragments, so restored tab
            // fragments are not duplicated. tabs must be non-empty here, since first() throws
            // otherwise.
            if (childFragmentManager.fragments.isEmpty()) {
                openTab(tabs.first())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        getNavigationHandler().add(openTabDelegate)
    }

    override fun onStop() {
        super.onStop()
        getNavigationHandler().remove(openTabDelegate)
    }

    fun reloadTabs(newTabs: List<BottomTab>) {
        if (isDetached) return
        // newTabs must be non-empty because first() is called. For a first tab "home" the action
        // carries {"payload": {"tab": "home"}}.
        val params = mapOf(
            "payload" to mapOf(
                "tab" to newTabs.first().tabId
            )
        )
        AppBridge.getReactNativeApp().dispatchAction(
            "SET_INITIAL_TAB", params
        )
        // The bar is rebuilt only when the tabs change; the same tabs keep the current list and
        // menu (and their counters).
        if (tabs.map { it.tabId } != newTabs.map { it.tabId }) {
            tabs = newTabs
            activity?.let {
                bindToTabs(it, newTabs)
            }
        }
        // The size > 1 check alone decides, so a single tab hides the bar.
        setTabBarVisible(newTabs.isNotEmpty() && newTabs.size > 1)
    }

    private fun setTabBarVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.bottomNavigation.visibility = View.VISIBLE
        } else {
            binding.bottomNavigation.visibility = View.GONE
        }
    }

    private fun bindToTabs(lockedActivity: Activity, tabs: List<BottomTab>) {
        binding.bottomNavigation.menu.clear()
        for (tab in tabs) {
            val resources = lockedActivity.resources
            // Maps the title name to a string resource name, e.g. "My Orders" becomes "my_orders".
            // An unknown name yields id 0 and an empty title.
            val name = tab.titleResName.replace("\\s+".toRegex(), "_").lowercase()
            val titleId = resources.getIdentifier(name, "string", lockedActivity.packageName)
            val title = if (titleId != 0) resources.getString(titleId) else ""
            val titleSpannable = SpannableString(title)
            // Labels are drawn at 80% of the normal text size.
            titleSpannable.setSpan(RelativeSizeSpan(0.8f), 0, titleSpannable.length, 18)
            // The hash id ties this item to selectedItemId in onTabOpen and to the badge ids.
            val item = binding.bottomNavigation.menu.add(0, tab.tabId.hashCode(), 0, titleSpannable)
            val iconId = resources.getIdentifier(
                tab.icResourceName,
                "drawable",
                lockedActivity.packageName
            )
            // Tabs without a found drawable get neither icon nor badge. A zero counter creates no
            // badge here.
            if (iconId != 0) {
                item.icon = resources.getDrawable(iconId)
                if (tab.counter != 0) {
                    with(binding.bottomNavigation.getOrCreateBadge(tab.tabId.hashCode())) {
                        number = tab.counter
                        // A negative counter leaves the badge hidden.
                        setVisible(number > 0)
                    }
                }
            }
            item.setOnMenuItemClickListener {
                openTab(tab)
                // Returning false leaves the click unconsumed, so the bar's own item handling
                // still runs.
                return@setOnMenuItemClickListener false
            }
        }
        binding.bottomNavigation.labelVisibilityMode =
            NavigationBarView.LABEL_VISIBILITY_LABELED
    }

    open fun onTabOpen(tabId: String) {
        this.currentTabId = tabId
        binding.bottomNavigation.selectedItemId = tabId.hashCode()
        // The handler's optional tabOpenDelegate hears of every opened tab.
        getNavigationHandler().tabOpenDelegate?.invoke(tabId)
    }

    private fun openTab(tab: BottomTab) {
        val event = NavigationEvent(Transition.OPEN_TAB)
            .withScreenId(tab.tabId)
            .withTarget(tab.tabToOpen)
            .withArgs(tab.props ?: Bundle())
        openTabDelegate.handle(event)
        tab.props?.let { bundle ->
            bundle.getString("statusBarColor")?.let {
                // parseColor throws on a string it cannot parse. The style defaults to "default"
                // when absent.
                tryUpdateStatusBar(Color.parseColor(it), bundle.getString("statusBarStyle", "default"))
            }
        }
    }

    inner class OpenTabDelegate(
        activity: Activity,
        manager: FragmentManager,
        contentViewId: Int
    ) : NavigationDelegate(activity, manager, contentViewId) {
        // Shows the tab's fragment if it was already added, otherwise creates and adds it.
        override fun handle(event: NavigationEvent) {
            // Reopening the current tab does nothing.
            if (currentTabId != event.screenId) {
                if (manager.fragments.isEmpty() || manager.findFragmentByTag(event.screenId) == null) {
                    // An id not in tabs is ignored.
                    val tab = tabs.find { tab -> tab.tabId == event.screenId } ?: return
                    val fragment = Fragment.instantiate(activity, tab.tabToOpen, tab.props)
                    // One transaction hides the resumed tabs and adds the new one; it is committed
                    // once.
                    val transaction = manager.beginTransaction()
                    manager.fragments.forEach { fragment ->
                        if (fragment.isResumed) {
                            // Only resumed fragments are paused and hidden before the new one is
                            // added.
                            fragment.onPause()
                            transaction.hide(fragment)
                        }
                    }
                    transaction.add(contentViewId, fragment, event.screenId)
                    transaction.commit()
                    // Runs after commit() only schedules the transaction, so the new fragment may
                    // not be attached yet.
                    onTabOpen(event.screenId)
                } else {
                    val fragment = manager.findFragmentByTag(event.screenId)
                    val transaction = manager.beginTransaction()
                    // Every fragment is hidden, the target included. The show below, in the same
                    // transaction, makes only the target visible.
                    manager.fragments.forEach { other_fragment ->
                        if (other_fragment.isResumed) {
                            other_fragment.onPause()
                        }
                        transaction.hide(other_fragment)
                    }
                    if (fragment != null) {
                        fragment.onResume()
                        transaction.show(fragment)
                    }
                    // commitNow applies the change at once, before onTabOpen runs.
                    transaction.commitNow()
                    if (fragment != null) {
                        onTabOpen(event.screenId)
                    }
                }
            }
        }

        /**
         * Unlike bindToTabs, this creates the badge even for a zero counter, hiding it then. It
         * also needs no icon. Unknown tab ids are ignored.
         */
        fun handleUpdateCounters(event: UpdateCountersEvent) {
            val tab = tabs.find { it.tabId == event.tab }
            if (tab != null && activity != null) {
                tab.counter = event.value
                with(binding.bottomNavigation.getOrCreateBadge(event.tab.hashCode())) {
                    number = tab.counter
                    setVisible(number > 0)
                }
            }
        }

    }
}
