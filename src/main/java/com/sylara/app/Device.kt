/*
 * Holds the identifiers, locale and version details that describe one device.
 */
package com.sylara.app

data class Device(
    val uniqueId: String, val languageCode: String, val timeFormat: String,
    val locale: String, val appVersion: String, val buildVersion: String,
    val modelName: String, val systemVersion: String
)
