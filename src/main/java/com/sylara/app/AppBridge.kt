/*
 * Process-wide holder exposing the App's context, its AppBridgeApplication view and current
 * activity; init must run first, or any getter throws UninitializedPropertyAccessException from
 * lateinit.
 */
package com.sylara.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

object AppBridge {
    @SuppressLint("StaticFieldLeak")
    private lateinit var app: App

    fun init(application: App) {
        this.app = application
    }

    val context: Context get() = app.applicationContext

    val application: AppBridgeApplication get() = app

    val currentActivity: Activity? get() = app.activity
}
