/*
 * Declares a marker annotation with no members that is kept only in source.
 */
package com.sylara.kiosk

@Retention(AnnotationRetention.SOURCE)
annotation class PurchaseStatus
