/*
 * Data for one bottom tab; counter is the only mutable field.
 */
package com.sylara.navigation.ui.fragments

import android.os.Bundle

data class BottomTab(
  val tabId: String,
  val titleResName: String,
  val icResourceName: String,
  var counter: Int,
  val tabToOpen: String,
  val props: Bundle?
)
