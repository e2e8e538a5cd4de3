/*
 * Builds the Bundle results for purchase and restore outcomes. Each factory puts one of this
 * enum's constant names under "status" and the purchase id under "purchaseId", then adds the
 * extras for its outcome: a token, a price and currency, or an error text.
 */
package com.sylara.app.nativeModules

import androidx.core.os.bundleOf

enum class ResultBundles {
  SUCCEED, CANCELED, PURCHASE_FAILED, FAILED;

  companion object {
    fun succeed(purchaseId: String) = bundleOf("status" to SUCCEED.name, "purchaseId" to purchaseId)
    fun failed(purchaseId: String) = bundleOf("status" to FAILED.name, "purchaseId" to purchaseId)
    fun canceled(purchaseId: String) = bundleOf("status" to CANCELED.name, "purchaseId" to purchaseId)
    fun succeedRestore(purchaseId: String, purchaseToken: String) = bundleOf(
      "status" to SUCCEED.name,
      "purchaseId" to purchaseId,
      "androidPurchaseToken" to purchaseToken
    )

    /**
     * The price goes in as a Float in whole currency units. For example, 2_490_000 micros divided
     * by 1_000_000f gives 2.49.
     */
    fun succeedPurchase(
      purchaseId: String,
      purchaseToken: String,
      priceAmountMicros: Long,
      priceCurrencyCode: String
    ) = bundleOf(
      "status" to SUCCEED.name,
      "purchaseId" to purchaseId,
      "androidPurchaseToken" to purchaseToken,
      "price" to priceAmountMicros / 1_000_000f,
      "currency" to priceCurrencyCode
    )

    fun failedPurchase(purchaseId: String, error: String) = bundleOf(
      "status" to PURCHASE_FAILED.name,
      "purchaseId" to purchaseId,
      "error" to error
    )
  }
}
