package com.sylara.app.nativeModules

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * Returns one price group per subscription offer, or a single group for an in-app product. Returns
 * an empty list when the matching offer details are null.
 */
fun ProductDetails.priceInfo(): List<ProductPriceGroup> {
    return if (productType == BillingClient.ProductType.INAPP) {
        oneTimePurchaseOfferDetails?.run {
            // One-time products have no offer or base plan, so the period is "once" and the cycle
            // count is 1.
            listOf(ProductPriceGroup(ProductPriceInfo(null, null, "", priceAmountMicros, formattedPrice, priceCurrencyCode, "once", 1)))
        } ?: emptyList()
    } else {
        subscriptionOfferDetails?.map { subsOfferDetails ->
            val pricingPhases = subsOfferDetails.pricingPhases.pricingPhaseList
            val hasDiscount = pricingPhases.size > 1
            // The last phase holds the full price; any phases before it are discounts.
            val fullPhase = pricingPhases.last()
            // Every phase except the last counts as a discount. With 3 phases, phases 0 and 1 are
            // discounts and phase 2 is the full price.
            val discountPhases = if (hasDiscount) pricingPhases.slice(0..<pricingPhases.lastIndex) else null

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
