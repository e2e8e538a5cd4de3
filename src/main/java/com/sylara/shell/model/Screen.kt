/*
 * Describes one screen: a module name, optional props, and a native flag with its own optional
 * props.
 */
package com.sylara.shell.model

import android.os.Bundle

data class Screen(
  val moduleName: String,
  val props: Bundle?,
  val native: Boolean,
  val nativeProps: Bundle?
)
