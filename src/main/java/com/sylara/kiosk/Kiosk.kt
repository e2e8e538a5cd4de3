package com.sylara.kiosk

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * An INAPP product with one-time details yields one group; anything else is read as a
 * subscription, and an empty list results when there are none.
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
        val hasOffers = phases.size > 1
        // The last pricing phase is the base plan; earlier ones are offer phases. E.g. [free
        // trial, intro month, regular month] gives base = regular month, offers = first two. An
        // empty phase list would throw here.
        val basePlanPricing = phases.last()
        val offerPricing = if (hasOffers) {
            phases.slice(0 until phases.lastIndex)
        } else null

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
            // Infinitely recurring phases are left out of offers.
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

const val FAILED = "FAILED"
const val CANCELED = "CANCELED"
const val PURCHASE_FAILED = "PURCHASE_FAILED"
const val SUCCEED = "SUCCEED"
