/*
 * Routes screen changes through a stack of navigation layers. Each layer pairs a fragment manager
 * with its container view id and tag. The constructor supplies the root layer, and
 * pushNavigationLayer stacks child layers on top of it. Otto delivers a RouterTransaction to
 * handleRouterTransaction, which opens a fragment in the top layer, and a CloseFragmentEvent to
 * closeFragment, which pops it. currentFragment finds the visible fragment by the top layer's tag,
 * so every fragment is added under that tag. The companion keeps one shared instance, set by
 * create and read by get.
 */
package com.sylara.core.routing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sylara.app.R
import com.sylara.core.AppBridge
import com.sylara.core.IBaseFragment
import com.sylara.core.events.CloseFragmentEvent
import com.sylara.core.ui.BaseRouterFragment
import com.squareup.otto.Subscribe
import java.util.Stack

/**
 * A Router instance can be considered as an encapsulation layer
 * around the fragmentManager of the calling Activity.
 * It basically handles the fragment transactions after the user
 * makes an action that sends it to another screen.
 */
class Router(
    private val context: Context,
    fragmentManager: FragmentManager,
    tag: String?,
    contentId: Int,
) {
    /**
     * The root layer is pushed in init and is never a child. handleClearStack keeps it, and
     * closeFragment pops only child layers, so peek always finds an entry.
     */
    private val navigationLayers: Stack<NavigationLayer> = Stack()

    private fun currentLayer(): NavigationLayer = navigationLayers.peek()

    /**
     * isChild is true only for layers from pushNavigationLayer. These are the only layers
     * closeFragment may drop.
     */
    private inner class NavigationLayer(
        val manager: FragmentManager,
        var contentViewId: Int,
        val tag: String? = null,
        val isChild :Boolean = false
    )

    init {
        navigationLayers.push(
            NavigationLayer(
                fragmentManager,
                contentId,
                tag,
                false
            )
        )
    }

    /**
     * Transactions and closes go to this layer's manager until closeFragment or handleClearStack
     * pops it.
     */
    fun pushNavigationLayer(
        fragmentManager: FragmentManager, tag: String?,
        contentViewId: Int
    ){
        navigationLayers.push(
            NavigationLayer(
                fragmentManager, contentViewId, tag, true
            )
        )
    }

    @Subscribe
    fun handleRouterTransaction(routerTransaction: RouterTransaction) {
        if (routerTransaction.shouldClearStack()) {
            clearStack(routerTransaction)
        } else if (routerTransaction.shouldRemoveCurrentFromBackStack()) {
            (currentFragment as Fragment).arguments?.putBoolean(
                "MARK_OF_DEATH_KEY", true
            )
        }

        val args = routerTransaction.args
        // A transaction that asks for pop-to-top only clears the stack and opens nothing new.
        if (!routerTransaction.shouldPopToTop()) {
            val layer = currentLayer()
            val transaction = layer
                .manager
                .beginTransaction()
            var fragmentName = routerTransaction.fragmentClass.name
            // opening type 1 hosts the target fragment inside a PresenterFragment
            if (routerTransaction.openingType == 1) {
                fragmentName = PresenterFragment::class.java.name
                // The args bundle belongs to the transaction and is changed in place before the
                // fragment is built from it.
                args.putString("fragmentClass", routerTransaction.fragmentClass.name)
            }
            val destinationFragment = Fragment.instantiate(context, fragmentName, args)
            // Set before add/replace, which take the animations current at that point.
            transaction.setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out
            )
            // Types 1 and 2 add on top, so the previous fragment stays in the container. Any other
            // type replaces it.
            if (routerTransaction.openingType == 1 ||
                routerTransaction.openingType == 2
            ) {
                transaction
                    .add(
                        layer.contentViewId,
                        destinationFragment,
                        layer.tag
                    )
            } else {
                transaction
                    .replace(
                        layer.contentViewId,
                        destinationFragment,
                        layer.tag
                    )
            }
            // The back stack entry is named after fragmentName, so it is PresenterFragment's class
            // name for type 1.
            transaction.addToBackStack(fragmentName)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Drops all child layers, then pops the root back stack. With 4 entries, pop-to-top makes 3
     * pops and leaves 1; without it, 4 pops leave none. Each pop is skipped while the manager has
     * saved state or is destroyed, so entries can remain.
     */
    fun handleClearStack(shouldPopToTop: Boolean) {
        while (navigationLayers.size > 1){
            navigationLayers.pop()
        }
        val backStackEntryCount: Int = currentLayer().manager.backStackEntryCount
        for (n in (0 until (backStackEntryCount - if (shouldPopToTop) 1 else 0)).toList()) {
            val manager = currentLayer().manager
            if (!(manager.isStateSaved || manager.isDestroyed)) {
                manager.popBackStackImmediate()
            }
        }
    }

    private fun clearStack(routerTransaction: RouterTransaction) {
        handleClearStack(routerTransaction.shouldPopToTop())
    }

    @Subscribe
    fun closeFragment(event: CloseFragmentEvent) {
        // A normal close lets the fragment veto by returning true from handleClose. A forced close
        // skips that check.
        if (!event.isForceClose && currentFragment!!.handleClose()) {
            return
        }
        // A child layer with a dismiss request or at most one entry is dropped, so the pop below
        // runs on the parent's manager. The root layer with at most one entry finishes the
        // activity instead.
        if (currentLayer().isChild && (event.shouldDismiss() || fragmentsCount <= 1)) {
            navigationLayers.pop()
        } else if (fragmentsCount <= 1) {
            (currentFragment as Fragment?)?.activity?.finish()
        }
        currentLayer().manager.popBackStackImmediate()

        // Read after the pop, so this is the fragment revealed by the close.
        val resultTarget = currentFragment
        if (resultTarget is BaseRouterFragment && !event.resultBundle.isEmpty) {
            // The fragment current at close time receives the result 50 ms later, if it is still
            // added; one no longer in the foreground parks it until its view is rebuilt.
            AppBridge.runOnUI({
                if (resultTarget.isAdded) {
                    resultTarget.handleCloseWithResult(event.resultBundle)
                }
            }, 50L)
        }
    }

    /**
     * Null when no fragment has the layer tag or it is not an IBaseFragment.
     */
    val currentFragment: IBaseFragment?
        get() = currentLayer().manager.findFragmentByTag(
            currentLayer().tag
        ) as? IBaseFragment

    fun isCurrentFragment(fragment: Fragment?): Boolean {
        return currentFragment === fragment
    }

    /**
     * Back stack entries of the top layer, not fragments actually added.
     */
    val fragmentsCount: Int get() = currentLayer().manager.backStackEntryCount

    companion object {
        private var instance: Router? = null
        @JvmStatic
        fun get(): Router {
            // Throws if create was never called.
            return instance!!
        }

        fun create(
            context: Context,
            fragmentManager: FragmentManager,
            contentId: Int,
            tag: String?
        ): Router {
            // Each call replaces the shared instance.
            instance = Router(
                context, fragmentManager, tag, contentId
            )
            return instance!!
        }
    }
}
