package com.sylara.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

object AppBridge {
    @SuppressLint("StaticFieldLeak")
    private lateinit var application: MainApplication

    /**
     * Must run before any getter, or the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun init(application: MainApplication) {
        this.application = application
    }

    fun getContext(): Context = application.applicationContext

    fun getApplication(): AppBridgeApplication = application

    fun getCurrentActivity(): Activity? = application.currentActivity
}
