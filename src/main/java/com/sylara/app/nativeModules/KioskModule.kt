/*
 * Bridges in-app billing to React Native JavaScript. Each bridge method wraps its Promise in a
 * OneShotPromise, asks the lazily built Kiosk to load, buy or restore, and resolves with a Bundle
 * or array that is converted for the bridge. A purchase runs load, then purchase, then acknowledge
 * or consume, and its promise settles only at the end of that chain or on a load failure. Failures
 * are reported as status bundles rather than rejections.
 */
package com.sylara.app.nativeModules

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.billingclient.api.ProductDetails
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.sylara.app.AppBridge

class KioskModule(val context: ReactApplicationContext) :
    BaseJavaModule() {
    /**
     * Lets a callback chain settle the JavaScript promise at most once, and later calls are
     * dropped. Nothing here ever rejects.
     */
    public class OneShotPromise(val wrappedPromise: Promise) {
        var alreadyFired: Boolean = false
        fun resolve(value: Any) {
            if (!alreadyFired) {
                alreadyFired = true
                // Bundles and arrays can't cross the bridge as they are, so they are converted to
                // bridge maps and arrays, and any other value passes through unchanged.
                when (value) {
                    is Bundle -> wrappedPromise.resolve(Arguments.fromBundle(value))
                    is Array<*> -> wrappedPromise.resolve(Arguments.fromArray(value))
                    else -> wrappedPromise.resolve(value)
                }
            }
        }
    }

    /**
     * Built on first use, so creating the module starts no billing work.
     */
    private val kiosk: Kiosk by lazy {
        Kiosk(context)
    }

    /**
     * JavaScript reaches this module under this name.
     */
    override fun getName(): String {
        return "Kiosk"
    }

    @ReactMethod
    fun purchase(purchaseId: String, accountUuid: String?, promise: Promise) {
        val promise = OneShotPromise(promise);
        // A numeric user id becomes lowercase hex, so "255" becomes "ff". A missing or non-numeric
        // id falls back to "anonymous".
        val hexedAccountId = AppBridge
            .application
            .currentUserId
            ?.toLongOrNull()
            ?.toString(16)
            ?: "anonymous"
        // A failed load and an empty result both resolve the same PURCHASE_FAILED bundle.
        kiosk.load(listOf(purchaseId)) { responseCode, productDetails ->
            if (responseCode == Kiosk.billingResponseCodeOK && productDetails.isNotEmpty()) {
                // The loaded list may not hold the requested id, so it is checked here before the
                // first() call below, which would throw on no match.
                if (productDetails.none { it.productId == purchaseId }) promise.resolve(
                    bundleOf(
                        "status" to "PURCHASE_FAILED",
                        "purchaseId" to purchaseId,
                        "error" to "Unable to load sku details for purchase"
                    )
                )
                else {
                    val details =
                        productDetails.first { it.productId == purchaseId }
                    kiosk.purchase(
                        hexedAccountId,
                        details,
                    ) { skuDetails: ProductDetails, purchaseResult: Bundle ->
                        val orderID = purchaseResult.getString(
                            "purchaseId", ""
                        )
                        // Missing keys default to an empty string, which is passed to acknowledge
                        // or consume as it is.
                        val purchaseToken = purchaseResult.getString(
                            "androidPurchaseToken", ""
                        )
                        // Subscriptions are acknowledged and other products are consumed. Either
                        // way, the promise resolves with the purchase result only when that call's
                        // callback fires.
                        if (skuDetails.productType == Kiosk.skuTypeSubs) kiosk.acknowledge(
                            orderID, purchaseToken
                        ) {
                            promise.resolve(purchaseResult)
                        }
                        else kiosk.consume(
                            orderID, purchaseToken
                        ) { promise.resolve(purchaseResult) }
                    }
                }
            } else
                promise.resolve(
                    bundleOf(
                        "status" to "PURCHASE_FAILED",
                        "purchaseId" to purchaseId,
                        "error" to "Unable to load sku details for purchase"
                    )
                )
        }
    }

    /**
     * Flattens one product's base plan and its offers into the shape the JavaScript side reads.
     * Prices come in micros, so 4990000 becomes a priceDecimal of 4.99.
     */
    private fun mapProductDetailsToBundle(
        productId: String,
        basePlan: ProductPriceInfo,
        offers: List<ProductPriceInfo>?
    ): Bundle {
        val result = bundleOf(
            "purchaseId" to productId,
            "id" to basePlan.basePlanId,
            "price" to basePlan.formattedPrice,
            "currency" to basePlan.priceCurrencyCode,
            "priceDecimal" to (basePlan.priceAmountMicros / 1_000_000.0)
        )

        // Only the first offer whose id starts with "intro" becomes introductoryPrice, and any
        // other intro offers appear nowhere. An offer with a null id fails both tests, so it
        // appears in neither field.
        val introOffer = offers?.find { it.offerId?.startsWith("intro") == true }
        val discountOffers = offers?.filter { it.offerId?.startsWith("intro") == false }

        introOffer?.let {
            result.putBundle(
                "introductoryPrice",
                bundleOf(
                    "id" to it.offerId,
                    "price" to it.formattedPrice,
                    "numberOfPeriods" to it.billingCycleCount,
                    "period" to it.billingPeriod,
                    "priceDecimal" to (it.priceAmountMicros / 1_000_000.0)
                )
            )
        }

        // The discounts key is set only when at least one non-intro offer exists, and it holds an
        // array of Bundles.
        if (!discountOffers.isNullOrEmpty()) {
            result.putSerializable(
                "discounts",
                discountOffers.map { discount ->
                    bundleOf(
                        "id" to discount.offerId,
                        "price" to discount.formattedPrice,
                        "numberOfPeriods" to discount.billingCycleCount,
                        "period" to discount.billingPeriod,
                        "priceDecimal" to (discount.priceAmountMicros / 1_000_000.0)
                    )
                }.toTypedArray()
            )
        }
        return result
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    fun loadProducts(purchases: ReadableArray, promise: Promise) {
        // Each entry is cast to String, so a non-string element throws here.
        val skus = purchases.toArrayList().map { it as String }
        val promise = OneShotPromise(promise);
        kiosk.load(skus) { responseCode, productDetails ->
            if (responseCode == Kiosk.billingResponseCodeOK) {
                // Only each product's first price group is mapped, and its base plan and offers
                // feed the bundle.
                val products = productDetails.map { product ->
                    val priceGroup = product.priceInfo().first()
                    mapProductDetailsToBundle(product.productId, priceGroup.basePlan, priceGroup.offers)
                }

                promise.resolve(
                    bundleOf(
                        "status" to "SUCCEED",
                        "products" to products.toTypedArray()
                    )
                )
            } else promise.resolve(
                bundleOf(
                    "status" to "FAILED",
                    "error" to "NO products to load"
                )
            )
        }
    }

    @SuppressLint("CheckResult", "unused")
    @ReactMethod
    fun restore(promise: Promise) {
        val promise = OneShotPromise(promise);
        // Restore always reports SUCCEED with whatever purchases Kiosk passes back.
        kiosk.restore { purchases ->
            promise.resolve(
                bundleOf(
                    "status" to "SUCCEED",
                    "purchases" to purchases
                )
            )
        }
    }

}
