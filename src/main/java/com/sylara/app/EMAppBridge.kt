/*
 * Starts Sift data collection for the signed-in user and ties Sift's resume, pause and close calls
 * to the activity lifecycle. Both init, when the bridge is built as authorized, and an
 * AuthorizatedEvent lead to initSift. initSift does nothing unless a userId is stored in
 * Preferences. Because it also registers this object as a lifecycle observer, the lifecycle
 * callbacks act only after Sift has been opened.
 */
package com.sylara.app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylara.core.IAppBridge
import com.sylara.core.events.AuthorizatedEvent
import com.sylara.core.state.Preferences
import com.squareup.otto.Subscribe
import siftscience.android.Sift

class EMAppBridge(val activity: FragmentActivity?, val authorized: Boolean) : IAppBridge, LifecycleObserver {
    override fun close() {
    }

    override fun init() {
        if (authorized) {
            activity?.let {
                initSift(it)
            }
        }
    }

    @Subscribe
    fun onUserUpdate(event: AuthorizatedEvent) {
        activity?.let {
            initSift(it)
        }
    }

    private fun initSift(activity: FragmentActivity) {
        Preferences.user.userId?.let {
            // Registering here rather than in the constructor means the resume, pause and destroy
            // handlers start only once a user id exists.
            activity.lifecycle.addObserver(this)
            // Open sift on sign-in
            Sift.open(
                activity,
                Sift.Config.Builder().withAccountId("YOUR_SIFT_ACCOUNT_ID")
                    .withBeaconKey("YOUR_SIFT_BEACON_KEY").build()
            )
            // On user sign-in
            Sift.setUserId(it)
            // Collect data on user screen
            Sift.collect()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume(){
        activity?.let {
            Sift.resume(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause(){
        activity?.let {
            // Sift.pause takes no activity; the check only skips the call when no activity was
            // supplied.
            Sift.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed(){
        activity?.let {
            Sift.close()
        }
    }
}
