/*
 * Turns Firebase RemoteMessages into Notifications through one notification center, chosen by API
 * level. Both builders follow the same order: ensure the channel, copy the push's extras into a
 * MainActivity intent, wrap that intent in a PendingIntent whose request code is the message's
 * hashCode, then build. The full-screen variant adds a "voip" extra and call-style flags. The
 * compact variant reads the notification payload before the data payload. Neither builder posts
 * the notification; it is only returned.
 */
package com.sylara.app.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.sylara.app.MainActivity
import com.sylara.app.R
import com.sylara.core.AppBridge

object NotificationCenterFactory {
  /**
   * NotificationCenter26 on API 26+, otherwise NotificationCenter (no channels), built on first
   * access. Its constructor reads AppBridge.context, so that must be set by then.
   */
  val notificationCenter: BaseNotificationCenter by lazy {
    // by lazy is synchronized by default, so concurrent first accesses still produce a single
    // instance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCenter26() else NotificationCenter()
  }

  abstract class BaseNotificationCenter protected constructor() {
    /**
     * Set once in init and internal, so NotificationCenter26 can register channels through the
     * same manager.
     */
    internal var notificationManager: NotificationManager

    init {
      notificationManager = AppBridge.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Extras from toIntent carry the push data to MainActivity, and hashCode becomes the
     * PendingIntent request code.
     */
    fun buildFullScreenNotification(push: RemoteMessage): Notification {
      // Title and text come only from the data payload. The channel falls back to "SylaRa".
      return this.buildFullScreenNotification(
        push.notification?.channelId ?: "SylaRa",
        push.data["title"],
        push.data["text"],
        push.toIntent().extras,
        push.hashCode()
      )
    }

    private fun buildFullScreenNotification(
      channelId: String,
      title: String?,
      body: String?,
      extras: Bundle?,
      hashCode: Int
    ): Notification {
      // The channel must exist before the builder is used on API 26+; below that, the base
      // createChannel does nothing.
      this.createChannel(channelId)

      val intent = Intent(AppBridge.context, MainActivity::class.java)

      if (extras != null) {
        intent.putExtras(extras)
      }

      // Put after the copied extras, so it overrides any "voip" key the push itself carried.
      intent.putExtra("voip", true)

      // PendingIntents match on request code plus intent, not extras, so two pushes with equal
      // hashCodes share one and FLAG_UPDATE_CURRENT swaps in the newer extras.
      val pendingIntent: PendingIntent = PendingIntent.getActivity(
        AppBridge.context, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )

      // The timeout is 10,000 ms, so the notification is withdrawn after ten seconds. Maximum
      // priority, the call category and a high-priority full-screen intent let it take over the
      // screen.
      val builder = NotificationCompat.Builder(AppBridge.context, channelId)
        .setSmallIcon(R.drawable.ic_push_notification_64)
        .setContentTitle(title)
        .setContentText(body)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setAutoCancel(true)
        .setTimeoutAfter(10000)
        .setFullScreenIntent(pendingIntent, true)

      return builder.build()
    }

    /**
     * Notification-payload fields win over data fields: with no notification title and data title
     * "Hi", the title is "Hi". The body fallback key here is "body", not "text".
     */
    fun buildCompactNotification(push: RemoteMessage): Notification {
      return this.buildCompactNotification(
        push.notification?.channelId ?: "SylaRa",
        push.notification?.title ?: push.data["title"],
        push.notification?.body ?: push.data["body"],
        push.toIntent().extras,
        push.hashCode(),
        push.collapseKey,
        push.notification?.ticker,
        push.notification?.notificationPriority
      )
    }

    private fun buildCompactNotification(
      channelId: String,
      title: String?,
      body: String?,
      extras: Bundle?,
      hashCode: Int,
      collapseKey: String?,
      ticker: String?,
      priority: Int?
    ): Notification {
      this.createChannel(channelId)

      val intent = Intent(AppBridge.context, MainActivity::class.java)

      if (extras != null) {
        intent.putExtras(extras)
      }

      val notificationBuilder = NotificationCompat.Builder(AppBridge.context, channelId)

      // The ticker falls back from ticker to title to body, and stays null only when all three are
      // null.
      notificationBuilder.setTicker(ticker ?: title ?: body)
      notificationBuilder.setContentText(body)
      notificationBuilder.setContentTitle(title)

      val notificationStyle = NotificationCompat.BigTextStyle()
        .bigText(body)

      notificationBuilder.setStyle(notificationStyle)

      // This priority only affects pre-26 devices, because from API 26 the channel's importance
      // governs instead.
      notificationBuilder.setPriority(priority ?: Notification.PRIORITY_DEFAULT)
      notificationBuilder.setLights(Color.rgb(0, 200, 255), 1000, 500)
      notificationBuilder.setAutoCancel(true)
      notificationBuilder.setOngoing(false)
      // Messages sharing a collapse key join one group; a null key leaves the notification
      // ungrouped.
      notificationBuilder.setGroup(collapseKey)
      notificationBuilder.setSmallIcon(R.drawable.intercom_push_icon)
      notificationBuilder.setLargeIcon(
        BitmapFactory.decodeResource(
          AppBridge.context.resources,
          R.drawable.ic_push_notification_64
        )
      )
      // Tapping opens MainActivity with the push extras but without the "voip" flag the
      // full-screen variant adds.
      notificationBuilder.setContentIntent(
        PendingIntent.getActivity(
          AppBridge.context,
          hashCode,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
      )

      return notificationBuilder.build()
    }

    /**
     * A no-op by default; only NotificationCenter26 overrides it.
     */
    open fun createChannel(id: String) {}
  }
}
