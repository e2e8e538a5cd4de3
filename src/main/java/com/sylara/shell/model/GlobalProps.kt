/*
 * Groups session, locale, launch state, versions and optional user data into one value.
 */
package com.sylara.shell.model

import com.sylara.core.MobileServicesSource
import com.sylara.core.SsoData
import com.sylara.core.models.PrivacyConsent

/**
 * privacyConsent, sso and appStoreCountryCode are var, so they can change after construction, and
 * that changes equals and hashCode; sso and appStoreCountryCode default to null.
 */
data class GlobalProps(
    val session: Session,
    val locale: String,
    val timeFormat: String,
    val isFirstLaunch: Boolean,
    val introWalkthroughViewed: Boolean,
    val initialAddress: Address?,
    val appVersion: String,
    val buildVersion: String,
    val mobileServicesSource: MobileServicesSource,
    val userExperience: String?,
    var privacyConsent: PrivacyConsent?,
    var sso: SsoData? = null,
    var appStoreCountryCode: String? = null,
)
