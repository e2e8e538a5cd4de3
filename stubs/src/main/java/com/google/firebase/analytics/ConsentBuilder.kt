// Stand-in for Firebase Analytics' Kotlin consent builder (see FirebaseAnalytics): the types that were
// set, as the map that FirebaseAnalytics.setConsent takes.
package com.google.firebase.analytics

import com.google.firebase.Firebase
import android.app.ActivityThread

class ConsentBuilder {
    private val consent = LinkedHashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

    fun setAnalyticsStorage(status: FirebaseAnalytics.ConsentStatus) { consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status }
    fun setAdStorage(status: FirebaseAnalytics.ConsentStatus) { consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = status }
    fun setAdPersonalization(status: FirebaseAnalytics.ConsentStatus) { consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status }
    fun setAdUserData(status: FirebaseAnalytics.ConsentStatus) { consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status }

    fun asMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = consent
}

/** The app's FirebaseAnalytics, as Firebase's Kotlin extensions hand it out. */
val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(ActivityThread.currentApplication())
