/*
 * Describes a purchase by type, token and id, and whether it is acknowledged.
 */
package com.sylara.app.nativeModules

data class PurchaseToConfirm(
	val type: String,
	val purchaseToken: String,
	val purchaseId: String,
	val isAcknowledged: Boolean
)
