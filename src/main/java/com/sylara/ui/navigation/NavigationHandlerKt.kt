/*
 * Holds the one NavigationHandler that getNavigationHandler hands to every caller, so all
 * fragments share its delegate collections.
 */
@file:JvmName("NavigationHandlerKt")

package com.sylara.ui.navigation

private val navigationHandler = NavigationHandler()

fun getNavigationHandler() = navigationHandler
