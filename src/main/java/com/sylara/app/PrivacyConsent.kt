/*
 * Holds consent flags for GDPR eligibility plus analytics and ad permissions;
 * kotlinx.serialization uses the property names as keys.
 */
package com.sylara.app

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyConsent(
    val eligibleForGDPR: Boolean,
    val analyticsStorage: Boolean,
    val adStorage: Boolean,
    val adUserData: Boolean,
    val adPersonalization: Boolean
)
