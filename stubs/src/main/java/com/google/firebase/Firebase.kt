// Stand-in for Firebase's Kotlin entry point (see FirebaseAnalytics): the receiver of its extensions.
package com.google.firebase

object Firebase
