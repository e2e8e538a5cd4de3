/*
 * Pairs screens keyed by string with tab bar entries, each a string array.
 */
package com.sylara.shell.model

data class AppStructure(
  val screens: Map<String, Screen>,
  val tabBar: Map<String, Array<String>>
)
