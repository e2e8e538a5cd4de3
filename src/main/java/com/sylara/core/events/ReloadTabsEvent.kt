package com.sylara.core.events

/**
 * A UI data class whose equality and hashCode follow the nullable tabsVariant.
 */
data class ReloadTabsEvent(
    val tabsVariant: String?
) : UIEvent()
