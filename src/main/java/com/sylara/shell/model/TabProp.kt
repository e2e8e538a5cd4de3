/*
 * Pairs a screen identifier with a tab that may be null.
 */
package com.sylara.shell.model

data class TabProp(
        val screenId: String,
        val tab: Tab?
)
