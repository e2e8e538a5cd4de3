/*
 * On API 26 and above, registers a notification channel before each notification is built, using
 * the channel id as its visible name too.
 */
package com.sylara.app.fcm

import android.app.NotificationChannel
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
class NotificationCenter26 : NotificationCenterFactory.BaseNotificationCenter() {
  override fun createChannel(id: String) {
    val channel = NotificationChannel(id, id, IMPORTANCE_DEFAULT)

    channel.description = ""
    channel.enableLights(true)
    channel.lightColor = Color.rgb(0, 200, 255)
    channel.enableVibration(true)
    channel.setShowBadge(true)
    channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

    // This runs on every build, so the same id is often registered again, and the platform does
    // not reapply these settings to an existing channel.
    notificationManager.createNotificationChannel(channel)
  }
}
