/*
 * Holds UI work until React Native is ready: an action runs on the UI thread only when the
 * instance is running, the app is in the foreground, the view transition has finished and a React
 * Native host exists; otherwise it is queued. A single shared instance registers as a ReactMarker
 * listener, and marker events set the three flags through setters that each retry the queue. When
 * the gate opens, the queue is copied and cleared, and after 700 ms each action goes back through
 * runContextAware, highest priority first. Queue and flag methods are synchronized on the
 * instance, while the JSON and map helpers are stateless.
 */
package com.sylara.core.react

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.sylara.core.AppBridge
import com.sylara.core.utils.JsonUtil
import org.json.JSONObject

class ReactUtils private constructor() : ReactMarker.MarkerListener {
    private var reactInstanceRunning: Boolean = false
    private var appInForeground: Boolean = false
    private var viewTransitionFinished: Boolean = false
    /**
     * Guarded by the instance lock; it fills only while canExecuteAction is false and empties
     * through executeDeferredAction or cancelAll.
     */
    private val deferredActions = arrayListOf<DeferredAction>()

    init {
        // Registration happens when the lazy instance is first touched, so markers logged before
        // that never reach these flags.
        ReactMarker.addListener(this)
    }

    companion object {
        private val sharedInstance by lazy { ReactUtils() }

        // Kotlin's form (ReactNativeApp); its getter is renamed so that it does not clash with getInstance().
        @get:JvmName("instance")
        val instance: ReactUtils get() = sharedInstance

        // Kotlin and Java both call ReactUtils.getInstance() (Java also ReactUtils.Companion.getInstance()).
        @JvmStatic
        fun getInstance(): ReactUtils = sharedInstance
    }

    // Public
    fun getFieldFromJson(data: ReadableMap, field: String?): String? {
        // Any failure, such as a missing or malformed "json" entry or an absent field, returns
        // null instead of throwing; for example, json {"id":"7"} with field "id" gives "7".
        return try {
            JSONObject(data.getString("json")).getString(field)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fills and returns the same map, checking types in the order of the when. A value with no
     * case, such as a Long 5L or a List, is stored as its JsonUtil JSON string.
     */
    fun convert(map: WritableMap, info: Map<String, Any?>): WritableMap {
        for ((key, value) in info) {
            when (value) {
                is String -> map.putString(key, value)
                is Int -> map.putInt(key, value)
                is Boolean -> map.putBoolean(key, value)
                is Double -> map.putDouble(key, value)
                is WritableArray -> map.putArray(key, value)
                is WritableMap -> map.putMap(key, value)
                null -> map.putNull(key)
                else -> map.putString(key, JsonUtil.toJson(value))
            }
        }
        return map
    }

    /**
     * When the gate is open, the action is posted to the UI thread rather than run inline;
     * otherwise it waits in the queue with its priority until a flag change flushes it.
     */
    @Synchronized
    fun runContextAware(priority: Priority = Priority.REGULAR, action: () -> Unit) {
        if (canExecuteAction) {
            val runnable = Runnable {
                action()
            }
            AppBridge.runOnUI(runnable)
        } else {
            deferredActions.add(DeferredAction(priority, action))
        }
    }


    @Synchronized
    fun cancelAll() {
        deferredActions.clear()
    }

    private data class DeferredAction(val priority: Priority, val action: () -> Unit)

    // Private

    @Synchronized
    private fun executeDeferredAction() {
        if (!canExecuteAction) {
            // Everything else is ready; request the React Native host
            if (reactInstanceRunning && appInForeground && viewTransitionFinished) {
                // Reached when only the host check failed; the result is discarded, and nothing is
                // run or requeued here.
                AppBridge.getReactNativeHost()
            }
            return
        }
        /**
         * Copying and then clearing under the lock means actions queued during the 700 ms wait go
         * into a fresh list and are not run twice.
         */
        val actions = deferredActions.toList()
        deferredActions.clear()

        // Run the queued actions after a 700 ms delay, highest priority first
        val runnable = Runnable {
            // The sort is stable, so FIRST (1) runs before REGULAR (0), which runs before LAST
            // (-1), and ties keep queue order. If the gate closed during the delay,
            // runContextAware queues the action again.
            for (item in actions.sortedByDescending { it.priority.code }) {
                runContextAware(item.priority, item.action)
            }
        }
        AppBridge.runOnUI(runnable, 700)
    }

    /**
     * Each flag change calls executeDeferredAction, so a change to true can open the gate and
     * flush the queue.
     */
    @Synchronized
    private fun setReactInstanceRunning(value: Boolean) {
        reactInstanceRunning = value
        executeDeferredAction()
    }

    @Synchronized
    private fun setAppInForeground(value: Boolean) {
        appInForeground = value
        executeDeferredAction()
    }

    @Synchronized
    private fun setViewTransitionFinished(value: Boolean) {
        viewTransitionFinished = value
        executeDeferredAction()
    }

    /**
     * Read fresh on every check, including the host lookup.
     */
    private val canExecuteAction: Boolean
        get() = reactInstanceRunning && appInForeground && viewTransitionFinished && AppBridge.getReactNativeHost() != null


    // React markers

    override fun logMarker(name: ReactMarkerConstants?, tag: String?, instanceKey: Int) {
        when (name) {
            ReactMarkerConstants.APP_STARTUP_END -> {
                setReactInstanceRunning(true)
            }
            ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START -> {
                setReactInstanceRunning(false)
            }
            ReactMarkerConstants.ON_HOST_RESUME_END -> {
                setAppInForeground(true)
            }
            ReactMarkerConstants.ON_HOST_PAUSE_START -> {
                setAppInForeground(false)
            }
            // Each setter flushes on its own, so the queue runs at the first of these calls after
            // which all conditions hold.
            ReactMarkerConstants.CONTENT_APPEARED -> {
                setAppInForeground(true)
                setViewTransitionFinished(true)
                setReactInstanceRunning(true)
            }
            ReactMarkerConstants.ROOT_VIEW_ATTACH_TO_REACT_INSTANCE_MANAGER_START -> {
                // Attaching a root view closes the gate until content appears again.
                setViewTransitionFinished(false)
            }
            else -> Unit
        }
    }
}
