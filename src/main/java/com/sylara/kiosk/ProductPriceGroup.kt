/*
 * Pairs a product's base plan price with optional offer prices.
 */
package com.sylara.kiosk

        data class ProductPriceGroup(
    val basePlan: ProductPriceInfo,
    val offers: List<ProductPriceInfo>? = null
)
