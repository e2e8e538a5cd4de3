/*
 * Passes a single billing purchases-updated callback on to listeners registered through listen.
 * Each registration is used for one update only: the listener is removed as it is called, so it
 * must call listen again to hear the next update.
 */
package com.sylara.kiosk

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchasesUpdatedProxyListener: PurchasesUpdatedListener {
    val listeners: MutableList<PurchasesUpdatedListener> = mutableListOf()

    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {
        // Each listener is notified once and then dropped
        while (listeners.isNotEmpty()) {
            // The listener is removed before it is called, so a listener that calls listen from
            // inside its callback is appended and gets this same update again in this loop. Each
            // listener gets its own copy of the list, and a null list stays null.
            listeners.removeAt(0).onPurchasesUpdated(billingResult, purchasesList?.toList())
        }
    }

    fun listen(listener: PurchasesUpdatedListener) {
        listeners.add(listener)
    }
}
