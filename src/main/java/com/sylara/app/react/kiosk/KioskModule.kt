/*
 * Exposes in-app billing to React Native as the native module "Kiosk", handing product loading,
 * purchasing, acknowledging or consuming, and restoring to a Kiosk instance. Each JS-callable
 * method wraps its promise in OneShotPromise and settles it from a Kiosk callback. Failures are
 * reported by resolving a map with a status and an error message, never by rejecting the promise.
 * On construction the module also listens for the store country code, saves it in user preferences
 * and pushes it to React Native global props when it changes.
 */
package com.sylara.app.react.kiosk

import android.annotation.SuppressLint
import android.os.Bundle
import com.android.billingclient.api.ProductDetails
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.sylara.IActivityProvider
import com.sylara.core.AppBridge
import com.sylara.core.state.Preferences
import com.sylara.core.utils.bundleOf
import com.sylara.kiosk.Kiosk
import com.sylara.kiosk.ProductPriceGroup
import com.sylara.kiosk.ProductPriceInfo
import com.sylara.kiosk.priceInfo

class KioskModule(val context: IActivityProvider) : BaseJavaModule() {

    /**
     * Although declared lazy, the init block below uses it at once, so the Kiosk is created while
     * the module is being constructed.
     */
    private val kiosk by lazy { Kiosk(context) }

    init {
        // Only a non-null code that differs from the stored value causes a write and a props
        // update, so repeated identical reports cause no bridge traffic.
        kiosk.appStoreCountryCode { countryCode ->
            if (countryCode != null && Preferences.user.appStoreCountryCode != countryCode) {
                Preferences.user.appStoreCountryCode = countryCode
                AppBridge.reactNativeApp
                    .dispatchGlobalPropsUpdate(bundleOf("appStoreCountryCode" to countryCode))
            }
        }
    }

    /**
     * JS code looks up this module under this name.
     */
    override fun getName(): String = "Kiosk"

    @ReactMethod
    fun purchase(purchaseId: String, promise: Promise) {
        val userId = Preferences.user.userId
        // The numeric user id is passed to billing in hex form, or "anonymous" when unavailable
        val safeUserId = userId?.toLongOrNull()?.toString(16) ?: "anonymous"
        // The product is loaded first because Kiosk.purchase takes the loaded details object, not
        // a bare id.
        val oneShotPromise = OneShotPromise(promise)
        kiosk.load(listOf(purchaseId)) { code, skuDetails ->
            if (code == Kiosk.billingResponseCodeOK && skuDetails.isNotEmpty() && skuDetails.any { it.productId == purchaseId }) {
                val sku = skuDetails.first { it.productId == purchaseId }
                kiosk.purchase(
                    safeUserId,
                    sku
                ) { purchasedSKU, purchaseDetails: Bundle ->
                    val iapPurchaseId = purchaseDetails.getString("purchaseId", "")
                    val iapAndroidPurchaseToken =
                        purchaseDetails.getString("androidPurchaseToken", "")
                    // Subscriptions are acknowledged so they stay owned, and other products are
                    // consumed so they can be bought again. In both cases the promise resolves
                    // with the original purchase details only after that step's callback runs.
                    if (purchasedSKU.productType == Kiosk.skuTypeSubs) {
                        kiosk.acknowledge(
                            iapPurchaseId!!,
                            iapAndroidPurchaseToken!!
                        ) {
                            oneShotPromise.resolve(purchaseDetails)
                        }
                    } else {
                        kiosk.consume(
                            iapPurchaseId!!,
                            iapAndroidPurchaseToken!!
                        ) {
                            oneShotPromise.resolve(purchaseDetails)
                        }
                    }
                }
            } else {
                // JS callers must check the status field, since this failure arrives as a resolved
                // value.
                oneShotPromise.resolve(
                    bundleOf(
                        "status" to "PURCHASE_FAILED",
                        "purchaseId" to purchaseId,
                        "error" to "Unable to load sku details for purchase"
                    )
                )
            }
        }
    }

    /**
     * Builds the map for one product. priceDecimal converts micros to units, so 4_990_000 micros
     * becomes 4.99.
     */
    private fun mapProductDetailsToBundle(
        productId: String,
        basePricingPlan: ProductPriceInfo,
        offers: List<ProductPriceInfo>?,
    ): Bundle {
        val bundle = bundleOf(
            "purchaseId" to productId,
            "id" to basePricingPlan.basePlanId,
            "price" to basePricingPlan.formattedPrice,
            "currency" to basePricingPlan.priceCurrencyCode,
            "priceDecimal" to basePricingPlan.priceAmountMicros / 1_000_000.0
        )
        // Only the first offer whose id starts with "intro" is used as the introductory price.
        val introductoryPrices =
            offers?.firstOrNull { it.offerId?.startsWith("intro") == true }
        // An offer with a null offerId gives null here, which is not equal to false, so it appears
        // in neither the introductory price nor the discounts.
        val discounts = offers?.filter { it.offerId?.startsWith("intro") == false }

        if (introductoryPrices != null) {
            bundle.putBundle(
                "introductoryPrice", bundleOf(
                    "id" to introductoryPrices.offerId,
                    "price" to introductoryPrices.formattedPrice,
                    "numberOfPeriods" to introductoryPrices.billingCycleCount,
                    "period" to introductoryPrices.billingPeriod,
                    "priceDecimal" to introductoryPrices.priceAmountMicros / 1_000_000.0
                )
            )
        }
        if (!discounts.isNullOrEmpty()) {
            val discountsArray = discounts.map { pricingPlan ->
                bundleOf(
                    "id" to pricingPlan.offerId,
                    "price" to pricingPlan.formattedPrice,
                    "numberOfPeriods" to pricingPlan.billingCycleCount,
                    "period" to pricingPlan.billingPeriod,
                    "priceDecimal" to pricingPlan.priceAmountMicros / 1_000_000.0
                )
            }.toTypedArray()

            bundle.putSerializable(
                "discounts", discountsArray
            )
        }
        return bundle
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    fun loadProducts(purchases: ReadableArray, promise: Promise) {
        // A non-string element makes this cast throw before any loading starts.
        val purchaseLists = purchases.toArrayList().map { it as String }
        val oneShotPromise = OneShotPromise(promise)
        kiosk.load(purchaseLists) { code, products ->
            if (code == Kiosk.billingResponseCodeOK) {
                val productPurchaseInfo = products.map { productDetails ->
                    val priceInfo = productDetails.priceInfo()
                    // Only the first price group of each product is used, and first() throws for a
                    // product that has no price groups.
                    val basePricingPlan = priceInfo.first().basePlan
                    val offers = priceInfo.first().offers
                    mapProductDetailsToBundle(
                        productDetails.productId,
                        basePricingPlan,
                        offers
                    )
                }
                oneShotPromise.resolve(
                    bundleOf(
                        "status" to "SUCCEED", "products" to productPurchaseInfo.toTypedArray()
                    )
                )

            } else {
                // Every non-OK code produces the same fixed error message, whatever the actual
                // cause.
                oneShotPromise.resolve(
                    bundleOf(
                        "status" to "FAILED", "error" to "NO products to load"
                    )
                )

            }
        }
    }

    @SuppressLint("CheckResult", "unused")
    @ReactMethod
    fun restore(promise: Promise) {
        val oneShotPromise = OneShotPromise(promise)
        // No failure path exists here: the promise resolves with SUCCEED and whatever purchases
        // the callback supplies.
        kiosk.restore { purchases ->
            oneShotPromise.resolve(
                bundleOf(
                    "status" to "SUCCEED",
                    "purchases" to purchases
                )
            )
        }
    }

    // Resolves the wrapped promise at most once; later calls are ignored
    class OneShotPromise(val wrappedPromise: Promise) {

        /**
         * Set before resolving, so a second call, such as a late callback, returns early.
         */
        var alreadyFired = false

        fun resolve(value: Any) {
            if (alreadyFired) {
                return
            }
            alreadyFired = true
            // Bundles become bridge maps and arrays become bridge arrays; any other value is
            // passed to the promise unchanged.
            when (value) {
                is Bundle -> {
                    wrappedPromise.resolve(Arguments.fromBundle(value))
                }

                is Array<*> -> {
                    wrappedPromise.resolve(Arguments.fromArray(value))
                }

                else -> {
                    wrappedPromise.resolve(value)
                }
            }
        }
    }
}
