/*
 * Wraps Otto's Bus so that register and unregister first check a set of hash codes, and exposes
 * two shared instances: one used for UI events and one for absolute events. Register records the
 * target's hash code before handing the target to Otto, and unregister removes it before doing so.
 * Exceptions from either step are recorded to Crashlytics instead of being thrown to the caller.
 */
package com.sylara.core.events

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

internal class EventBus(enforcer: ThreadEnforcer, identifier: String) : Bus(enforcer, identifier) {

    // an object is registered only once, tracked by its hash code

    val registeredObjects = LinkedHashSet<Number>()
    override fun register(target: Any) {
        try {
            val hashCode = target.hashCode()
            synchronized(registeredObjects) {
                // A second register with the same hash code returns here, so Otto never sees it
                // twice.
                if (registeredObjects.contains(hashCode)) {
                    return
                }
                registeredObjects.add(hashCode)
            }
        } catch (ex:Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

        try {
            super.register(target)
        } catch (ex : Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

    }

    override fun unregister(target: Any) {

        try {
            val hashCode = target.hashCode()
            synchronized(registeredObjects) {
                // An untracked target returns before Otto is asked to unregister it.
                if (!registeredObjects.contains(hashCode)) {
                    return
                }
                registeredObjects.remove(hashCode)
            }
        } catch (ex:Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

        try {
            super.unregister(target)
        } catch (ex : Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

    }

}

/**
 * ThreadEnforcer.ANY lets any thread use these buses; UIEvent itself moves posting onto the main
 * looper.
 */
private val eventBus: Bus = EventBus(ThreadEnforcer.ANY, "JTEventBus")
private val eventAbsoluteBus: Bus = EventBus(ThreadEnforcer.ANY, "JTAbsoluteEventBus")

// Kotlin reads these as `bus` / `absoluteBus`; Java calls EventBusKt.getBus() / getAbsoluteBus().
val bus: Bus
    get() = eventBus

val absoluteBus: Bus
    get() = eventAbsoluteBus
