/*
 * Carries one purchase's type, token and id, and whether it is already acknowledged.
 */
package com.sylara.kiosk

data class PurchaseToConfirm (
    val type: String,
    val purchaseToken: String,
    val purchaseId: String,
    val isAcknowledged: Boolean
)
