/*
 * Attribution origins, each carrying its string form in value.
 */
package com.sylara.app

enum class AttributionSource(val value: String) {
    ORGANIC("Organic"),
    BRANCH("Branch"),
    FIREBASE("Firebase"),
    PLAY_STORE("PlayStore");
}
