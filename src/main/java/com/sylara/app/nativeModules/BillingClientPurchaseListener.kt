/*
 * Relays a single purchase update: attach stores a handler, the next onPurchasesUpdated takes it
 * and clears it, and updates that arrive with no handler attached are dropped.
 */
package com.sylara.app.nativeModules

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Forwards the next purchase update to the attached handler once, then detaches it.
 */
class BillingClientPurchaseListener : PurchasesUpdatedListener {
  @Volatile private var pending: PurchasesUpdatedListener? = null

  override fun onPurchasesUpdated(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>?
  ) {
    val handler = pending ?: return
    pending = null
    // Hands on a copy of the purchase list, or null.
    handler.onPurchasesUpdated(billingResult, purchases?.toList())
  }

  fun attach(handler: PurchasesUpdatedListener) {
    // Replaces any earlier handler that has not fired yet.
    pending = handler
  }

  fun detachAll() {
    pending = null
  }
}
