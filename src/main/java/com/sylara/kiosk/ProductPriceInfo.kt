/*
 * Holds the price, currency, billing period, cycle count and plan and offer ids for one offer,
 * with the amount in micros.
 */
package com.sylara.kiosk

data class ProductPriceInfo (
    val offerId: String?,
    val offerToken: String?,
    val basePlanId: String,
    val priceAmountMicros: Long,
    val formattedPrice: String,
    val priceCurrencyCode: String,
    val billingPeriod: String,
    val billingCycleCount: Int
)
