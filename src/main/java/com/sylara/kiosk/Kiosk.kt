/*
 * Wraps Google Play Billing: it maps product details to price groups, loads products, launches
 * purchases and subscription plan changes, and acknowledges, consumes and restores purchases.
 * Every public operation goes through runTransaction, which runs its work only once the single
 * BillingClient is connected, reconnecting or retrying as needed. Purchase results arrive through
 * the proxy listener set on the client, which purchase re-arms before each flow. Outcomes go back
 * to callers as Bundles whose status strings match the constants below. Creating a Kiosk connects
 * at once and runs restore, which finishes unacknowledged and unconsumed purchases.
 */
package com.sylara.kiosk

import android.os.Bundle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.sylara.IActivityProvider
import com.sylara.core.utils.bundleOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Turns product details into price groups. A one-time product with offer details yields one group
 * whose base plan has billingPeriod 'once', one cycle and an empty basePlanId. Any other product
 * falls through to the subscription mapping, which makes one group per subscription offer and
 * returns an empty list when there are no subscription offers.
 */
fun ProductDetails.priceInfo(): List<ProductPriceGroup> {
    if (productType == BillingClient.ProductType.INAPP) {
        val offerDetails = oneTimePurchaseOfferDetails
        if (offerDetails != null) {
            val basePlan = ProductPriceInfo(
                offerId = null,
                offerToken = null,
                basePlanId = "",
                priceAmountMicros = offerDetails.priceAmountMicros,
                formattedPrice = offerDetails.formattedPrice,
                priceCurrencyCode = offerDetails.priceCurrencyCode,
                billingPeriod = "once",
                billingCycleCount = 1,
            )
            return listOf(ProductPriceGroup(basePlan = basePlan))
        }
    }

    val offerDetails = subscriptionOfferDetails?.map { offerDetails ->
        val phases = offerDetails.pricingPhases.pricingPhaseList
        // The last pricing phase is the recurring base price, and the earlier ones are
        // introductory phases. Example: phases [free P1W, 0.99 P1M x3, 9.99 P1M] give a base plan
        // of 9.99 and offers built from the first two phases.
        val hasOffers = phases.size > 1
        val basePlanPricing = phases.last()
        val offerPricing = if (hasOffers) {
            phases.slice(0 until phases.lastIndex)
        } else null

        // The base plan entry has a null offerId but keeps this offer's token and basePlanId.
        val basePlan = ProductPriceInfo(
            offerId = null,
            offerToken = offerDetails.offerToken,
            basePlanId = offerDetails.basePlanId,
            priceAmountMicros = basePlanPricing.priceAmountMicros,
            formattedPrice = basePlanPricing.formattedPrice,
            priceCurrencyCode = basePlanPricing.priceCurrencyCode,
            billingPeriod = basePlanPricing.billingPeriod,
            billingCycleCount = basePlanPricing.billingCycleCount,
        )

        val offers = offerPricing?.filter {
            // Infinitely recurring earlier phases are dropped, so offers list only phases that
            // end.
            it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING
        }?.map {
            ProductPriceInfo(
                offerId = offerDetails.offerId,
                offerToken = offerDetails.offerToken,
                basePlanId = offerDetails.basePlanId,
                priceAmountMicros = it.priceAmountMicros,
                formattedPrice = it.formattedPrice,
                priceCurrencyCode = it.priceCurrencyCode,
                billingPeriod = it.billingPeriod,
                billingCycleCount = it.billingCycleCount,
            )
        }

        ProductPriceGroup(basePlan = basePlan, offers = offers)
    }

    return offerDetails ?: emptyList()
}

/**
 * Status values; the result bundles below write the same strings as literals.
 */
const val FAILED = "FAILED"
const val CANCELED = "CANCELED"
const val PURCHASE_FAILED = "PURCHASE_FAILED"
const val SUCCEED = "SUCCEED"

internal class Kiosk(private val context: IActivityProvider) {
    /**
     * Shared by every purchase flow, because the billing client delivers all purchase updates to
     * this one listener.
     */
    private val purchasesUpdatedProxyListener = PurchasesUpdatedProxyListener()
    /**
     * context.activity must be non-null when a Kiosk is built. Pending purchases are enabled for
     * one-time products.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context.activity!!)
            .setListener(purchasesUpdatedProxyListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    init {
        this.billingClient.startConnection(object : BillingClientStateListener {

            // Runs for any setup result. restore goes through runTransaction, so a failed setup
            // leads to a new connection attempt there. The no-op callback means restore is used
            // here only to acknowledge and consume unfinished purchases.
            override fun onBillingSetupFinished(result: BillingResult) {
                this@Kiosk.restore(onRestore = {})
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    companion object {

        val BillingResponseCodeOK = BillingClient.BillingResponseCode.OK
        val SkuTypeSubs = "subs"
    }

    /**
     * Reports the Play billing country code, or null when the config call fails or returns no
     * config.
     */
    fun appStoreCountryCode(callback: (String?) -> Unit) {
        this.runTransaction(work = { billingClient ->
            val params = GetBillingConfigParams.newBuilder().build()
            billingClient.getBillingConfigAsync(params) { billingResult, config ->
                if (billingResult.responseCode != BillingResponseCodeOK || config == null) {
                    callback(null)
                    return@getBillingConfigAsync
                }
                callback(config.countryCode)
            }
        })
    }

    /**
     * Runs work against the client once it is connected. In CONNECTED state the work runs at once
     * on the calling thread. In CONNECTING state the check repeats after one second on a new
     * scheduled executor, so the work may run on that thread. Any other state starts a new
     * connection.
     */
    private fun runTransaction(work: (BillingClient) -> Unit) {
        when (this.billingClient.connectionState) {
            BillingClient.ConnectionState.CONNECTED -> {
                work(this.billingClient)
            }
            BillingClient.ConnectionState.CONNECTING -> {
                Executors.newSingleThreadScheduledExecutor().schedule({
                    this.runTransaction(work)
                }, 1, TimeUnit.SECONDS)
            }
            else -> {
                this.billingClient.startConnection(object : BillingClientStateListener {

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Work runs only when setup returns OK; any other setup code ends the
                        // request without calling work.
                        if (billingResult.responseCode == BillingResponseCodeOK) {
                            work(this@Kiosk.billingClient)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // A disconnect during setup re-enters runTransaction, which reads the new
                        // state and decides again.
                        this@Kiosk.runTransaction(work)
                    }
                })
            }
        }
    }

    /**
     * Each id is queried both as a one-time product and as a subscription, because callers pass
     * plain ids without a type. In-app details are added first and subscription details second,
     * into one shared list. onLoaded receives the subscription query's response code.
     */
    fun load(ids: List<String>, onLoaded: (Int, List<ProductDetails>) -> Unit) {
        this.runTransaction(work = { billingClient ->
            val oneTimeProducts = ids.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(id)
                        .build()
            }
            val subscriptions = ids.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .setProductId(id)
                        .build()
            }

            val details = arrayListOf<ProductDetails>()
            billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(oneTimeProducts)
                            .build()
            ) { inappsRequestResult, inAppsProductDetailsList ->
                if (inappsRequestResult.responseCode != BillingResponseCodeOK) {
                    onLoaded(BillingClient.BillingResponseCode.ERROR, listOf());
                }
                details.addAll(inAppsProductDetailsList.productDetailsList)

                billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(subscriptions)
                                .build()
                ) { subsRequestResult, subsProductDetailsList ->
                    if (subsRequestResult.responseCode != BillingResponseCodeOK) {
                        onLoaded(BillingClient.BillingResponseCode.ERROR, listOf());
                    }
                    details.addAll(subsProductDetailsList.productDetailsList)
                    onLoaded(subsRequestResult.responseCode, details)
                }
            }
        })
    }

    /**
     * Starts a purchase for one product. It first arms the listener, then queries owned purchases
     * of the same type. With no owned purchase, or with an owned one-time product, a plain billing
     * flow launches. With an owned subscription, that subscription's details are fetched and a
     * plan change is set up when the base plans differ. If the owned-purchases query fails, no
     * flow launches and onPurchase is not called from here.
     */
    fun purchase(obfuscatedUserId: String, productDetails: ProductDetails, onPurchase: (ProductDetails, Bundle) -> Unit) {
        this.runTransaction(work = { billingClient ->
            val basePlan = productDetails.priceInfo().first().basePlan

            // reports the outcome of the billing flow launched below
            this.purchasesUpdatedProxyListener.listen { result, purchases ->
                purchases?.firstOrNull { purchase ->
                    purchase.products.contains(productDetails.productId)
                }?.purchaseToken.let { relatedPurchaseToken ->
                    purchases?.takeIf { purchasesList ->
                        purchasesList.size == 1
                    }?.first()?.purchaseToken.let { purchaseToken ->
                        when (result.responseCode) {
                            // The token comes first from a purchase that contains this product id,
                            // otherwise from the only purchase when exactly one is returned. With
                            // a token the status is SUCCEED, and price is the base plan micros
                            // divided by one million, so 9990000 becomes 9.99. Without a token the
                            // status is PURCHASE_FAILED, with a message listing the products
                            // found.
                            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                val bundle = (relatedPurchaseToken ?: purchaseToken)
                                                ?.let { androidPurchaseToken ->
                                                    bundleOf(
                                                            "status" to "SUCCEED",
                                                            "purchaseId" to productDetails.productId,
                                                            "androidPurchaseToken" to androidPurchaseToken,
                                                            "price" to (basePlan.priceAmountMicros / 1000000f),
                                                            "currency" to basePlan.priceCurrencyCode)
                                                }
                                                ?: run {
                                                    bundleOf(
                                                            "status" to "PURCHASE_FAILED",
                                                            "purchaseId" to productDetails.productId,
                                                            "error" to "Downgrade subscription. Can't find related purchaseToken from existing ${purchases?.joinToString(";") { purchase -> purchase.products.joinToString(";")}}")
                                                }
                                onPurchase(productDetails, bundle)
                            }
                            // Cancellation is reported apart from failure, with status CANCELED.
                            BillingClient.BillingResponseCode.USER_CANCELED -> onPurchase(productDetails, bundleOf("status" to "CANCELED", "purchaseId" to productDetails.productId))
                            else -> {
                                // Any other code becomes PURCHASE_FAILED, with the numeric code in
                                // the error text.
                                onPurchase(
                                        productDetails,
                                        bundleOf(
                                                "status" to "PURCHASE_FAILED",
                                                "purchaseId" to productDetails.productId,
                                                "error" to "Purchase is unavailable. Code: ${result.responseCode}"))
                            }
                        }
                    }
                }
            }

            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(productDetails.productType)
                            .build()
            ) { billingResult, purchaseList ->
                if (billingResult.responseCode != BillingResponseCodeOK) {
                    return@queryPurchasesAsync
                }
                // Only the first owned purchase is considered, and for a subscription only its
                // first product.
                purchaseList.firstOrNull()?.let { relatedPurchase ->
                    if (productDetails.productType == BillingClient.ProductType.SUBS) {
                        // change of plan
                        billingClient.queryProductDetailsAsync(
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(
                                                listOf(
                                                        QueryProductDetailsParams.Product.newBuilder()
                                                                .setProductType(BillingClient.ProductType.SUBS)
                                                                .setProductId(relatedPurchase.products.first())
                                                                .build()
                                                ))
                                        .build()
                        ) { subsRequestResult, subsProductDetailsList ->
                            if (subsRequestResult.responseCode != BillingResponseCodeOK) {
                                onPurchase(productDetails, bundleOf(
                                        "status" to "PURCHASE_FAILED",
                                        "purchaseId" to productDetails.productId,
                                        "error" to "Purchase is unavailable. Code: ${subsRequestResult.responseCode}"))
                                return@queryProductDetailsAsync
                            }
                            // The first returned details stand for the owned subscription, and the
                            // base plan of its first price group is compared with the new
                            // product's.
                            subsProductDetailsList.productDetailsList.first().let { relatedPurchaseProductDetails ->
                                val relatedPurchasePriceInfo = relatedPurchaseProductDetails.priceInfo()
                                val currentPlanPriceInfo = productDetails.priceInfo()

                                val relatedPurchaseBasePlan = relatedPurchasePriceInfo.first().basePlan
                                val currentPlanBasePlan = currentPlanPriceInfo.first().basePlan

                                val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                                        .setObfuscatedAccountId(obfuscatedUserId)
                                        .setObfuscatedProfileId(obfuscatedUserId)
                                        .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setOfferToken(basePlan.offerToken!!)
                                                .setProductDetails(productDetails)
                                                .build()))

                                // A replacement is requested only when the base plan id, price or
                                // period differ. Identical plans launch as a plain flow for the
                                // new product.
                                if (
                                currentPlanBasePlan.basePlanId != relatedPurchaseBasePlan.basePlanId
                                || currentPlanBasePlan.priceAmountMicros != relatedPurchaseBasePlan.priceAmountMicros
                                || currentPlanBasePlan.billingPeriod != relatedPurchaseBasePlan.billingPeriod
                                ) {
                                    // upgrade is true when the new base plan costs less at the
                                    // same period. Example: owned 9.99 monthly (9990000 micros)
                                    // and new 4.99 monthly give true and DEFERRED. A new 19.99
                                    // monthly plan, or any different period, gives
                                    // CHARGE_FULL_PRICE.
                                    val upgrade = currentPlanBasePlan.priceAmountMicros < relatedPurchaseBasePlan.priceAmountMicros && currentPlanBasePlan.billingPeriod == relatedPurchaseBasePlan.billingPeriod
                                    val replacementMode = if (upgrade) BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED else BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
                                    billingFlowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(relatedPurchase.purchaseToken)
                                            .setSubscriptionReplacementMode(replacementMode)
                                            .build())
                                }
                                // The flow's result comes back through the listener armed above,
                                // not here.
                                billingClient.launchBillingFlow(this@Kiosk.context.activity!!, billingFlowParamsBuilder.build())
                            }
                        }
                    } else {
                        // An owned one-time purchase does not block a new flow; the launch is the
                        // same as when nothing is owned.
                        billingClient.launchBillingFlow(this@Kiosk.context.activity!!, BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(obfuscatedUserId)
                                .setObfuscatedProfileId(obfuscatedUserId)
                                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .apply {
                                            // Only subscriptions carry an offer token. The
                                            // one-time base plan has none, so the token is set
                                            // only for SUBS.
                                            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                                                setOfferToken(basePlan.offerToken!!)
                                            }
                                        }
                                        .build(
                                        )))
                                .build())

                    }
                } ?: run {
                    // No purchase of this type is owned, so a fresh flow launches for the product.
                    val billingFlowParams = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(obfuscatedUserId)
                            .setObfuscatedProfileId(obfuscatedUserId)
                            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .apply {
                                        if (productDetails.productType == BillingClient.ProductType.SUBS) {
                                            setOfferToken(basePlan.offerToken!!)
                                        }
                                    }
                                    .build(
                                    )))
                            .build()
                    billingClient.launchBillingFlow(this@Kiosk.context.activity!!, billingFlowParams)
                }
            }
        })
    }

    /**
     * Acknowledges a purchase token and reports SUCCEED with the purchase id.
     */
    fun acknowledge(purchaseId: String, purchaseToken: String, onAcknowledged: (Bundle) -> Unit) {
        this.runTransaction(work = { billingClient ->
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgeParams) { result ->
                if (result.responseCode == BillingResponseCodeOK) {
                    onAcknowledged(bundleOf("status" to "SUCCEED", "purchaseId" to purchaseId))
                    return@acknowledgePurchase
                }
                // other response codes are reported as success as well
                onAcknowledged(bundleOf("status" to "SUCCEED", "purchaseId" to purchaseId))
            }
        })
    }

    /**
     * Consumes a one-time purchase token so that it can be bought again. OK and ITEM_NOT_OWNED
     * both report SUCCEED, so a token with nothing left to consume is not reported as failed.
     * Other codes report FAILED.
     */
    fun consume(purchaseId: String, purchaseToken: String, onConsume: (Bundle) -> Unit) {
        this.runTransaction(work = { billingClient ->
            val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            billingClient.consumeAsync(consumeParams) { result, _ ->
                onConsume(when (result.responseCode) {
                    BillingResponseCodeOK -> bundleOf("status" to "SUCCEED", "purchaseId" to purchaseId)
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> bundleOf("status" to "SUCCEED", "purchaseId" to purchaseId)
                    else -> bundleOf("status" to "FAILED", "purchaseId" to purchaseId)
                })
            }
        })
    }

    /**
     * Collects purchased subscriptions and one-time products, finishes the unfinished ones, and
     * then reports all of them. The result codes of both queries are ignored, and the subscription
     * query runs before the in-app query.
     */
    fun restore(onRestore: (Array<Bundle>) -> Unit) {
        this.runTransaction(work = { billingClient ->
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            ) { _, subscriptionPurchasesList ->
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                ) { _, inappPurchasesList ->
                    val restoredPurchases = arrayListOf<PurchaseToConfirm>()

                    // Reports every restored purchase as a SUCCEED bundle with its id and token,
                    // including purchases that needed no action.
                    fun complete() {
                        onRestore(restoredPurchases.map { purchase ->
                            bundleOf("status" to "SUCCEED", "purchaseId" to purchase.purchaseId, "androidPurchaseToken" to purchase.purchaseToken)
                        }.toTypedArray())
                    }

                    // Pending purchases are left out, and purchaseId is the first product of each
                    // purchase.
                    restoredPurchases.addAll(subscriptionPurchasesList.filter { purchase ->
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    }.map { purchase ->
                        PurchaseToConfirm(
                                type = BillingClient.ProductType.SUBS,
                                purchaseToken = purchase.purchaseToken,
                                purchaseId = purchase.products.first(),
                                isAcknowledged = purchase.isAcknowledged)
                    })
                    restoredPurchases.addAll(inappPurchasesList.filter { purchase ->
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    }.map { purchase ->
                        PurchaseToConfirm(
                                type = BillingClient.ProductType.INAPP,
                                purchaseToken = purchase.purchaseToken,
                                purchaseId = purchase.products.first(),
                                isAcknowledged = purchase.isAcknowledged)
                    })
                    // Every one-time purchase is consumed whether or not it is acknowledged, while
                    // a subscription needs work only if it is not yet acknowledged.
                    val unfinishedPurchases = restoredPurchases.filter { purchase ->
                        (purchase.type == BillingClient.ProductType.INAPP) || !purchase.isAcknowledged
                    }

                    // Counts the callbacks still outstanding; the count is atomic because
                    // acknowledge and consume callbacks may arrive on other threads. Example: two
                    // subscriptions, one of them acknowledged, plus one in-app purchase give three
                    // restored purchases and a count of two, and complete runs after the second
                    // callback.
                    val numberOfPurchasesLeftToComplete = AtomicInteger(unfinishedPurchases.size)
                    // With nothing to finish, complete runs at once, because no callback would
                    // ever trigger it.
                    if (numberOfPurchasesLeftToComplete.get() == 0) {
                        complete()
                        return@queryPurchasesAsync
                    }

                    unfinishedPurchases.forEach { purchase ->
                        when (purchase.type) {
                            BillingClient.ProductType.SUBS -> {
                                // acknowledge calls back once its work runs, whatever the response
                                // code, so each subscription decrements the count once.
                                this.acknowledge(purchaseId = purchase.purchaseId, purchaseToken = purchase.purchaseToken) { _ ->
                                    if (numberOfPurchasesLeftToComplete.decrementAndGet() <= 0) {
                                        complete()
                                    }
                                }
                            }
                            BillingClient.ProductType.INAPP -> {
                                // consume calls back for every response code, so each one-time
                                // purchase decrements the count once.
                                this.consume(purchaseId = purchase.purchaseId, purchaseToken = purchase.purchaseToken) {
                                    if (numberOfPurchasesLeftToComplete.decrementAndGet() <= 0) {
                                        complete()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
