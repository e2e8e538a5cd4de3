/*
 * Pairs a base plan's price with an optional list of offer prices.
 */
package com.sylara.app.nativeModules

data class ProductPriceGroup(
	val basePlan: ProductPriceInfo,
	val offers: List<ProductPriceInfo>? = null
)
