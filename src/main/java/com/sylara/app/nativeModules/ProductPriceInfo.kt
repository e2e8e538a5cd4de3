/*
 * Holds one plan or offer price, with billing period and cycle count; offer fields nullable.
 */
package com.sylara.app.nativeModules

data class ProductPriceInfo(
	val offerId: String?,
	val offerToken: String?,
	val basePlanId: String,
	val priceAmountMicros: Long,
	val formattedPrice: String,
	val priceCurrencyCode: String,
	val billingPeriod: String,
	val billingCycleCount: Int
)
