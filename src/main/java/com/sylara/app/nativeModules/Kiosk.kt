/*
 * Wraps the Google Play BillingClient for the React Native app: it loads product details, runs
 * purchases and subscription plan changes, acknowledges or consumes purchases, restores owned
 * purchases and reads the store country code. Every public operation goes through
 * withBillingClient, which runs the work at once when the client is connected and otherwise queues
 * it in pendingRequests while ensureBillingClientConnection reconnects with growing delays. A
 * queued unit gets the client when setup succeeds, or null once reconnect attempts run out, so
 * each unit must handle null by reporting a failure. Purchase results arrive asynchronously:
 * purchase attaches a PurchasesUpdatedListener from makePurchaseListener, and failPurchase
 * detaches it again. The file ends with priceInfo, which turns ProductDetails into price groups
 * whose first base plan drives purchasing.
 */
package com.sylara.app.nativeModules

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.facebook.react.bridge.ReactApplicationContext
import com.sylara.app.AppBridge
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

class Kiosk(private val context: ReactApplicationContext) {
    companion object {
        /**
         * Exposed on the companion so other code can compare against these billing values without
         * importing the library types.
         */
        val billingResponseCodeOK = BillingResponseCode.OK
        val skuTypeSubs = BillingClient.ProductType.SUBS

        /**
         * Upper bound on delayed reconnects; with 8 attempts the delays run 0, 1, 2, 4, 8, 16, 32
         * and 64 seconds before queued work is failed.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 8
    }

    /**
     * Counts reconnect attempts since the last successful setup; it picks the backoff delay and is
     * reset to 0 on success or after the pending work is failed.
     */
    private var reconnectAttempt = 0
    /**
     * True while a delayed reconnect is waiting on mainHandler, so repeated disconnect or failure
     * callbacks do not stack several timers.
     */
    private var reconnectScheduled = false

    private val billingClientPurchaseListener = BillingClientPurchaseListener()

    /**
     * The BillingClient is created together with this class so it can listen to
     * purchase updates at any point.
     *
     * Connection failures are recovered from by the connection handling below.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(billingClientPurchaseListener)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()
    /**
     * This is a pretty simple implementation of a BillingClient connection manager.
     * Operations such as queryPurchases, queryProductDetails, etc.
     * require a connected client, so they wait in the queue until
     * the client is connected
     */
    private val pendingRequests = ConcurrentLinkedQueue<(BillingClient?) -> Unit>()
    /**
     * All reconnect bookkeeping in ensureBillingClientConnection runs on the main looper through
     * this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One listener is shared by every startConnection call, so both setup results and later
     * disconnects feed back into the same retry loop.
     */
    private val connectionListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            if (result.responseCode == BillingResponseCode.OK) {
                // A successful setup starts the backoff sequence over, so a later disconnect
                // retries immediately again.
                reconnectAttempt = 0
                // Drains every unit queued while the client was disconnected.
                processPending()
            } else {
                // A failed setup leaves the client disconnected; this schedules the next attempt
                // with a longer delay, or fails the queue once the limit is reached.
                ensureBillingClientConnection()
            }
        }

        override fun onBillingServiceDisconnected() {
            // Reconnection only happens here if work is waiting; with an empty queue the next
            // withBillingClient call triggers it instead.
            ensureBillingClientConnection()
        }
    }

    /**
     * Both requests are queued before any connection exists, so together they start the first
     * connection.
     */
    init {
        /// Restore and confirm existing purchases once the Billing Client is connected
        withBillingClient {
            // Null means the connection could not be made; there is nothing to restore then.
            if (it == null) return@withBillingClient
            // Acknowledges or consumes purchases that were left unconfirmed; the restored list
            // itself is not needed here, hence the empty callback.
            restore { }
        }

        /// Pass the App Store country code to the application
        appStoreCountryCode {
            // A null country code, from a failed query or no connection, is not passed on.
            it?.let { AppBridge.application.onAppStoreCountryCode(it) }
        }
    }

    /**
     * Returns the activity to host the billing flow, or null when none can show it.
     */
    private fun getCurrentActivityOrNull(): Activity? {
        // Prefer the activity tracked by AppBridge, fall back to the React context one.
        val bridgeActivity = AppBridge.currentActivity
        val currentActivity = bridgeActivity ?: context.currentActivity

        // A finishing or destroyed activity cannot host the purchase screen, so it is treated the
        // same as having no activity.
        if (
            currentActivity == null ||
            currentActivity.isFinishing ||
            currentActivity.isDestroyed
        ) {
            return null
        }

        return currentActivity
    }

    /**
     * Posted to the main looper so checks and updates of reconnectAttempt and reconnectScheduled
     * happen in one order there.
     */
    private fun ensureBillingClientConnection() {
        mainHandler.post {
            // No waiting work means no reason to reconnect; an already scheduled attempt will
            // cover this call too.
            if (pendingRequests.isEmpty() || reconnectScheduled) {
                return@post
            }

            when (billingClient.connectionState) {
                BillingClient.ConnectionState.CONNECTED -> {
                    // The client may have connected between queueing and this post, so the queue
                    // is drained here instead of reconnecting.
                    processPending()
                    return@post
                }
                // A connection in progress will report through connectionListener, which drains or
                // retries the queue.
                BillingClient.ConnectionState.CONNECTING ->
                    return@post
                else -> Unit
            }

            // After MAX_RECONNECT_ATTEMPTS failures every queued unit gets null, and the counter
            // resets so a later request starts a fresh cycle.
            if (reconnectAttempt >= MAX_RECONNECT_ATTEMPTS) {
                reconnectAttempt = 0
                failPending()
                return@post
            }

            // Exponential backoff, capped at 64 seconds
            val delayMillis = if (reconnectAttempt == 0) {
                0L
            } else {
                (1L shl (reconnectAttempt - 1).coerceAtMost(6)) * 1_000L
            }
            reconnectAttempt += 1
            reconnectScheduled = true

            mainHandler.postDelayed({
                // Cleared first so a failure reported by this startConnection can schedule the
                // next attempt.
                reconnectScheduled = false

                // The queue may have been drained or failed while the timer waited; then no
                // connection is started.
                if (pendingRequests.isEmpty()) {
                    return@postDelayed
                }

                // Only a disconnected client is started; a client that is connecting or connected
                // already reports through connectionListener.
                if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
                    billingClient.startConnection(connectionListener)
                }
            }, delayMillis)
        }
    }

    /**
     * Polls until the queue is empty, so units added while draining also run with the connected
     * client.
     */
    private fun processPending() {
        var request = pendingRequests.poll()
        while (request != null) {
            request.invoke(billingClient)
            request = pendingRequests.poll()
        }
    }

    /**
     * Same drain as processPending, but each unit receives null and must report its own failure.
     */
    private fun failPending() {
        var request = pendingRequests.poll()
        while (request != null) {
            request.invoke(null)
            request = pendingRequests.poll()
        }
    }

    /**
     * Runs the work on the calling thread when connected; otherwise it runs later with the client
     * or null, from processPending or failPending.
     */
    private fun withBillingClient(workUnit: (billingClient: BillingClient?) -> Unit) {
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            workUnit(billingClient)
        } else {
            pendingRequests.add(workUnit)
            ensureBillingClientConnection()
        }
    }

    /**
     * Reports the Play Store billing country, or null when the client is unavailable or the config
     * query fails.
     */
    fun appStoreCountryCode(callback: (countryCode: String?) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                callback(null)
                return@withBillingClient
            }

            val params = GetBillingConfigParams.newBuilder().build()

            billingClient.getBillingConfigAsync(params) { billingResult, billingConfig ->
                if (billingResult.responseCode == BillingResponseCode.OK && billingConfig != null) {
                    callback(billingConfig.countryCode)
                } else {
                    callback(null)
                }
            }
        }
    }

    /**
     * Queries every id once as an in-app product and once as a subscription, and calls onLoaded
     * once with all details found, in-app first, or with ERROR and an empty list.
     */
    fun load(ids: List<String>, onLoaded: (responseCode: Int, ProductDetails: List<ProductDetails>) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                onLoaded(BillingResponseCode.ERROR, emptyList())
                return@withBillingClient
            }

            // The order of this list fixes the order of products in the combined result.
            val productTypes = listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)

            // Each query stores its list at its own index, so results stay ordered however the
            // callbacks arrive.
            val productDetailsArray = arrayOfNulls<List<ProductDetails>>(productTypes.size)
            // Counts outstanding queries; the combined result is sent only when both have
            // answered.
            val remaining = AtomicInteger(productTypes.size)
            // Ensures onLoaded reports failure only once even if both queries fail.
            var hasFailed = false

            productTypes.forEachIndexed { index, productType ->
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            ArrayList<QueryProductDetailsParams.Product>(ids.size).apply {
                                // For ids ["a", "b"] each of the two queries asks for two products
                                // of its type.
                                ids.forEach { productId ->
                                    add(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductType(productType)
                                            .setProductId(productId)
                                            .build()
                                    )
                                }
                            }
                        )
                        .build()

                billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
                    if (billingResult.responseCode != BillingResponseCode.OK) {
                        if (!hasFailed) {
                            hasFailed = true
                            // A failure reports right away; the other query's later answer is then
                            // ignored.
                            onLoaded(BillingResponseCode.ERROR, emptyList())
                        }
                        return@queryProductDetailsAsync
                    }

                    productDetailsArray[index] = productDetailsResult.productDetailsList

                    // The query that brings the count to 0 builds the result; with two types the
                    // second successful callback does it.
                    if (remaining.decrementAndGet() == 0 && !hasFailed) {
                        val products = ArrayList<ProductDetails>()
                        productDetailsArray.forEach { list ->
                            products.addAll(list!!)
                        }
                        onLoaded(BillingResponseCode.OK, products)
                    }
                }
            }
        }
    }

    /**
     * Starts a purchase and reports the outcome to onPurchase once: early failures come straight
     * from here, later ones through failPurchase or the attached listener.
     */
    fun purchase(obfuscatedUserId: String, productDetails: ProductDetails, onPurchase: (ProductDetails, Bundle) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                onPurchase(
                    productDetails,
                    ResultBundles.failedPurchase(
                        productDetails.productId,
                        "Billing service unavailable."
                    )
                )
                return@withBillingClient
            }

            // Only the first price group of priceInfo is used; for subscriptions that is the first
            // subscription offer.
            val resolvedPriceGroup = productDetails.priceInfo().firstOrNull()
            // With no offer details, priceInfo is empty and the purchase cannot start.
            if (resolvedPriceGroup == null) {
                onPurchase(
                    productDetails,
                    ResultBundles.failedPurchase(
                        productDetails.productId,
                        "No pricing available for product."
                    )
                )
                return@withBillingClient
            }
            val resolvedBasePlan = resolvedPriceGroup.basePlan

            // Store purchase listener
            billingClientPurchaseListener.attach(
                makePurchaseListener(productDetails, resolvedBasePlan, onPurchase)
            )

            // Existing purchases of the same product type decide between a new purchase and a plan
            // change.
            val queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(productDetails.productType)
                .build()

            billingClient.queryPurchasesAsync(queryParams) { billingResult, purchases ->
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    failPurchase(
                        productDetails,
                        "Purchase is unavailable. Code: ${billingResult.responseCode}",
                        onPurchase
                    )
                    return@queryPurchasesAsync
                }

                // Only the first owned purchase is considered for a plan change.
                val existingPurchase = purchases.firstOrNull()

                // An owned in-app product does not lead here; such purchases always take the
                // new-purchase path.
                if (existingPurchase != null && productDetails.productType == BillingClient.ProductType.SUBS) {
                    purchaseSubscriptionUpgrade(
                        billingClient,
                        obfuscatedUserId,
                        productDetails,
                        resolvedBasePlan,
                        existingPurchase,
                        onPurchase
                    )
                } else {
                    purchaseNew(
                        billingClient,
                        obfuscatedUserId,
                        productDetails,
                        resolvedBasePlan,
                        onPurchase
                    )
                }
            }
        }
    }

    /**
     * Acknowledges a purchase by token; only an OK response counts as success, and purchaseId is
     * only echoed in the result bundle.
     */
    fun acknowledge(purchaseId: String, purchaseToken: String, onAcknowledged: (Bundle) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                onAcknowledged(ResultBundles.failed(purchaseId))
                return@withBillingClient
            }

            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    onAcknowledged(ResultBundles.succeed(purchaseId))
                } else {
                    onAcknowledged(ResultBundles.failed(purchaseId))
                }
            }
        }
    }

    /**
     * Consumes an in-app purchase by token so it can be bought again.
     */
    fun consume(purchaseId: String, purchaseToken: String, onConsume: (Bundle) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                onConsume(ResultBundles.failed(purchaseId))
                return@withBillingClient
            }

            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                if (billingResult.responseCode == BillingResponseCode.OK ||
                    billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                    onConsume(ResultBundles.succeed(purchaseId))
                } else {
                    onConsume(ResultBundles.failed(purchaseId))
                }
            }
        }
    }

    /**
     * Builds the listener that turns the billing flow's result into one result bundle for this
     * product.
     */
    private fun makePurchaseListener(
        productDetails: ProductDetails,
        basePlan: ProductPriceInfo,
        onPurchase: (ProductDetails, Bundle) -> Unit
    ): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, newPurchases ->
            val oldToken = newPurchases?.firstOrNull {
                it.products.contains(productDetails.productId)
            }?.purchaseToken
            // Used only when exactly one purchase came back, for example when the returned
            // purchase lists another product id.
            val singlePurchaseToken = if (newPurchases?.size == 1) {
                newPurchases.first().purchaseToken
            } else {
                null
            }

            val result = when (billingResult.responseCode) {
                BillingResponseCode.USER_CANCELED -> {
                    // A user cancel gets its own result, separate from failures.
                    ResultBundles.canceled(productDetails.productId)
                }
                // ITEM_ALREADY_OWNED is reported like a success when a token can be found.
                BillingResponseCode.OK, BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // Prefer the token of the purchase containing this product, fallback to single purchase token
                    val finalToken = oldToken ?: singlePurchaseToken
                    if (finalToken != null) {
                        ResultBundles.succeedPurchase(
                            productDetails.productId,
                            finalToken,
                            basePlan.priceAmountMicros,
                            basePlan.priceCurrencyCode
                        )
                    } else {
                        // OK or already owned, yet no token could be matched, so the result lists
                        // the product ids that did come back.
                        ResultBundles.failedPurchase(
                            productDetails.productId,
                            "Downgrade subscription. Can't find related purchaseToken from existing ${
                                newPurchases?.joinToString(";") { it.products.joinToString(";") }
                            }"
                        )
                    }
                }
                else -> {
                    ResultBundles.failedPurchase(
                        productDetails.productId,
                        "Purchase is unavailable. Code: ${billingResult.responseCode}"
                    )
                }
            }
            // Every result code leads to exactly one onPurchase call per listener invocation.
            onPurchase(productDetails, result)
        }
    }

    /**
     * Collects owned purchases of both types, confirms those that need it and then reports all
     * owned purchases.
     */
    fun restore(onRestore: (Array<Bundle>) -> Unit) {
        withBillingClient { billingClient ->
            if (billingClient == null) {
                // An unavailable client yields an empty array, not an error.
                onRestore(emptyArray())
                return@withBillingClient
            }

            val subscriptionParams =
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()

            // The two queries run one after the other, so both lists are ready when the second
            // callback runs.
            billingClient.queryPurchasesAsync(subscriptionParams) { _, subscriptionPurchases ->
                val inappParams =
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                billingClient.queryPurchasesAsync(inappParams) { _, inappPurchases ->

                    val purchases = collectPurchases(subscriptionPurchases, inappPurchases)
                    // Every owned in-app purchase is consumed; subscriptions are acknowledged only
                    // when not yet acknowledged.
                    val confirms = purchases.filter { it.type == BillingClient.ProductType.INAPP || !it.isAcknowledged }
                    // Nothing to confirm: the result is reported at once.
                    if (confirms.isEmpty()) {
                        onRestore(purchases.toRestoreResult())
                        return@queryPurchasesAsync
                    }

                    // onRestore waits until every confirmation has answered, whether it succeeded
                    // or not. Example: two subscriptions, one already acknowledged, plus one
                    // in-app purchase give two confirmations, and after the second reply all three
                    // purchases are reported.
                    val remaining = AtomicInteger(confirms.size)
                    confirms.forEach { purchase ->
                        val onConfirmed: (Bundle) -> Unit = {
                            val leftover = remaining.decrementAndGet()
                            if (leftover <= 0) {
                                onRestore(purchases.toRestoreResult())
                            }
                        }
                        when (purchase.type) {
                            // The client is connected here, so acknowledge and consume run their
                            // work immediately through withBillingClient.
                            BillingClient.ProductType.SUBS -> acknowledge(purchase.purchaseId, purchase.purchaseToken, onConfirmed)
                            BillingClient.ProductType.INAPP -> consume(purchase.purchaseId, purchase.purchaseToken, onConfirmed)
                        }
                    }

                }
            }
        }
    }

    /**
     * Turns each owned purchase into a restore bundle carrying its purchaseId and token.
     */
    private fun List<PurchaseToConfirm>.toRestoreResult(): Array<Bundle> {
        return this.map { ResultBundles.succeedRestore(it.purchaseId, it.purchaseToken) }.toTypedArray()
    }

    /**
     * Reports a failed purchase after detaching purchase listeners, so a late flow result cannot
     * report this purchase again.
     */
    private fun failPurchase(
        productDetails: ProductDetails,
        error: String,
        callback: (ProductDetails, Bundle) -> Unit
    ) {
        // detachAll on BillingClientPurchaseListener runs before the callback.
        billingClientPurchaseListener.detachAll()
        callback(productDetails, ResultBundles.failedPurchase(productDetails.productId, error))
    }

    // --- Purchase logic ---
    private fun purchaseNew(
        billingClient: BillingClient,
        id: String,
        productDetails: ProductDetails,
        basePlan: ProductPriceInfo,
        onPurchase: (ProductDetails, Bundle) -> Unit
    ) {
        // One-time products need only the details; subscriptions also need the offer token set
        // below.
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val offerToken = basePlan.offerToken
            // A subscription cannot be bought without an offer token, so the purchase fails before
            // any flow starts.
            if (offerToken == null) {
                failPurchase(productDetails, "Missing offer token for subscription.", onPurchase)
                return
            }
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(id)
            .setObfuscatedProfileId(id)
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()

        launchBillingFlow(billingClient, productDetails, billingFlowParams, onPurchase)
    }

    /**
     * Buys a subscription while another one is owned, replacing the old purchase when the plan
     * differs.
     */
    private fun purchaseSubscriptionUpgrade(
        billingClient: BillingClient,
        id: String,
        productDetails: ProductDetails,
        basePlan: ProductPriceInfo,
        previousSubscription: Purchase,
        onPurchase: (ProductDetails, Bundle) -> Unit
    ) {
        // The plan in force is read from the first product of the owned purchase.
        val subscriptionId = previousSubscription.products.first()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .setProductId(subscriptionId)
                        .build()
                )
            )
            .build()

        // The owned product's details are fetched to compare its base plan with the new one.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, qResult ->
            if (result.responseCode != BillingResponseCode.OK) {
                failPurchase(
                    productDetails,
                    "Purchase is unavailable. Code: ${result.responseCode}",
                    onPurchase
                )
                return@queryProductDetailsAsync
            }

            val oldProductDetails = qResult.productDetailsList.firstOrNull()
            // Same first-group base plan as the basePlan argument, read again here for the
            // comparison.
            val newBasePlan = productDetails.priceInfo().firstOrNull()?.basePlan
            val oldBasePlan = oldProductDetails?.priceInfo()?.firstOrNull()?.basePlan

            // Without both base plans the replacement mode cannot be chosen, so the purchase
            // fails.
            if (oldProductDetails == null || newBasePlan == null || oldBasePlan == null) {
                failPurchase(
                    productDetails,
                    "Can't resolve subscription details for upgrade/downgrade.",
                    onPurchase
                )
                return@queryProductDetailsAsync
            }

            val offerToken = basePlan.offerToken
            if (offerToken == null) {
                failPurchase(productDetails, "Missing offer token for subscription.", onPurchase)
                return@queryProductDetailsAsync
            }

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(id)
                .setObfuscatedProfileId(id)
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setOfferToken(offerToken)
                            .setProductDetails(productDetails)
                            .build()
                    )
                )

            // A change in base plan id, price or billing period makes this a plan change that
            // replaces the old token; when all three match, the flow starts with no update params.
            if (newBasePlan.basePlanId != oldBasePlan.basePlanId ||
                newBasePlan.priceAmountMicros != oldBasePlan.priceAmountMicros ||
                newBasePlan.billingPeriod != oldBasePlan.billingPeriod
            ) {
                // Example: old P1M at 9990000 micros and new P1M at 4990000 gives DEFERRED; new
                // P1M at 14990000, or any change of period such as P1M to P1Y, gives
                // CHARGE_FULL_PRICE.
                val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(previousSubscription.purchaseToken)
                    .setSubscriptionReplacementMode(
                        if (newBasePlan.priceAmountMicros < oldBasePlan.priceAmountMicros &&
                            newBasePlan.billingPeriod == oldBasePlan.billingPeriod
                        ) {
                            // Cheaper plan with the same period: replace at the next renewal
                            ReplacementMode.DEFERRED
                        } else {
                            // Otherwise: replace now and charge the full price
                            ReplacementMode.CHARGE_FULL_PRICE
                        }
                    )
                    .build()

                billingFlowParamsBuilder.setSubscriptionUpdateParams(updateParams)
            }

            launchBillingFlow(
                billingClient,
                productDetails,
                billingFlowParamsBuilder.build(),
                onPurchase
            )
        }
    }

    /**
     * Only a failure to start the flow is reported from here; a started flow reports later through
     * the listener attached in purchase.
     */
    private fun launchBillingFlow(
        billingClient: BillingClient,
        productDetails: ProductDetails,
        billingFlowParams: BillingFlowParams,
        onPurchase: (ProductDetails, Bundle) -> Unit
    ) {
        // Resolved at launch time, after the asynchronous queries, so it reflects the activity
        // shown now.
        val currentActivity = getCurrentActivityOrNull()

        if (currentActivity == null) {
            failPurchase(
                productDetails,
                "Purchase is unavailable. No active Android activity.",
                onPurchase
            )
            return
        }

        // An OK result here means only that the flow was shown, not that anything was bought.
        val billingResult = billingClient.launchBillingFlow(currentActivity, billingFlowParams)
        if (billingResult.responseCode != BillingResponseCode.OK) {
            failPurchase(
                productDetails,
                "Purchase is unavailable. Can't launch billing flow.",
                onPurchase
            )
        }
    }

    // --- Helpers ---
    private fun List<Purchase>.toPurchasesToConfirm(productType: String): List<PurchaseToConfirm> {
        // Pending and other states are skipped, so only completed purchases are confirmed or
        // restored.
        return this
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .map { purchase ->
                PurchaseToConfirm(
                    productType,
                    purchase.purchaseToken,
                    purchase.products.first(),
                    purchase.isAcknowledged
                )
            }

    }

    /**
     * Tags each purchase with the product type it was queried under, subscriptions first.
     */
    private fun collectPurchases(subscriptionPurchases: List<Purchase>, inappPurchases: List<Purchase>): List<PurchaseToConfirm> {
        return subscriptionPurchases.toPurchasesToConfirm(BillingClient.ProductType.SUBS) +
                inappPurchases.toPurchasesToConfirm(BillingClient.ProductType.INAPP)
    }
}

/**
 * Returns one price group for an in-app product, one per subscription offer, or an empty list when
 * the matching offer details are missing.
 */
fun ProductDetails.priceInfo(): List<ProductPriceGroup> {
    return if (productType == BillingClient.ProductType.INAPP) {
        oneTimePurchaseOfferDetails?.run {
            // In-app products have one base price with no offer id or token, an empty base plan
            // id, period "once" and a cycle count of 1.
            listOf(ProductPriceGroup(ProductPriceInfo(null, null, "", priceAmountMicros, formattedPrice, priceCurrencyCode, "once", 1)))
        } ?: emptyList()
    } else {
        subscriptionOfferDetails?.map { subsOfferDetails ->
            val pricingPhases = subsOfferDetails.pricingPhases.pricingPhaseList
            // A single phase means the offer has no introductory pricing.
            val hasDiscount = pricingPhases.size > 1
            // The last phase holds the full price; any phases before it are discounts.
            val fullPhase = pricingPhases.last()
            // Every phase before the last is a discount candidate; with one phase the discount
            // list stays null.
            val discountPhases = if (hasDiscount) pricingPhases.slice(0..<pricingPhases.lastIndex) else null

            // The base plan entry has a null offer id, while discount entries carry the offer id
            // of their offer.
            ProductPriceGroup(
                ProductPriceInfo(
                    null,
                    subsOfferDetails.offerToken,
                    basePlanId = subsOfferDetails.basePlanId,
                    fullPhase.priceAmountMicros,
                    fullPhase.formattedPrice,
                    fullPhase.priceCurrencyCode,
                    fullPhase.billingPeriod,
                    fullPhase.billingCycleCount,
                ),
                discountPhases?.filter { it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING }?.map { phase ->
                    ProductPriceInfo(
                        subsOfferDetails.offerId,
                        subsOfferDetails.offerToken,
                        subsOfferDetails.basePlanId,
                        phase.priceAmountMicros,
                        phase.formattedPrice,
                        phase.priceCurrencyCode,
                        phase.billingPeriod,
                        phase.billingCycleCount,
                    )
                },
            )
        } ?: emptyList()
    }
}
