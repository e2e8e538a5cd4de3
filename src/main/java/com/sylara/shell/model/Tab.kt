package com.sylara.shell.model

/**
 * A bottom tab: its title (a string resource name once lowercased) and its icon drawable name.
 */
data class Tab(
        val title: String,
        val icon: String
)
