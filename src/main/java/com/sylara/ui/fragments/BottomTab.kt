/*
 * Holds one bottom tab's data; only counter can change after construction.
 */
package com.sylara.ui.fragments

import android.os.Bundle

data class BottomTab(
    val tabId: String,
    val titleResName: String,
    val icResourceName: String,
    var counter: Int,
    val tabToOpen: String,
    val props: Bundle?
)
