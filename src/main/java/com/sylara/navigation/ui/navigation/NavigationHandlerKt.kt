/*
 * Holds one process-wide NavigationHandler, exposed to Java as
 * NavigationHandlerKt.getNavigationHandler().
 */
@file:JvmName("NavigationHandlerKt")

package com.sylara.navigation.ui.navigation

private val navigationHandler = NavigationHandler()

fun getNavigationHandler() = navigationHandler
