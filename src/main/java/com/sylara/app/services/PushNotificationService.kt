/*
 * Receives Firebase pushes and turns them into system notifications. Intercom pushes go to
 * Intercom, and application or message types are dropped while the app is in the foreground. A
 * data type of "voip" produces a call-style notification whose full-screen intent is fired at
 * once; anything else gets an expandable text notification. Both builders ensure the channel
 * exists and open MainActivity with the push extras. The tag is the collapse key or else the
 * ticker text, and its hash is the id, so pushes sharing a tag replace each other.
 */
package com.sylara.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.intercom.reactnative.IntercomModule
import com.sylara.app.AppBridge
import com.sylara.app.MainActivity
import com.sylara.app.App
import com.sylara.app.R

class PushNotificationService: FirebaseMessagingService() {
    /**
     * Request code attached to the POST_NOTIFICATIONS permission request made in
     * onMessageReceived.
     */
    private val pushPermissionRequestCode = 73083

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Intercom pushes are consumed here and never reach this class's own notification
        // builders.
        if (IntercomModule.isIntercomPush(message)) {
            IntercomModule.handleRemotePushMessage(application, message)
            return
        }

        // Types come from MessageType.from, so a missing or unrecognised type is Unknown and is
        // not suppressed here; Error is let through even in the foreground.
        if ((listOf(MessageType.Application, MessageType.Message).contains(MessageType.from(message.data["type"]))) && AppBridge.application.isInForeground())
            return

        // Compares the raw string case-sensitively rather than going through MessageType.
        if (message.data["type"] == "voip") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, posting needs the runtime permission. Without it,
                // permission is requested from the current activity, if any, and this push is dropped, not
                // retried.
                if (ContextCompat.checkSelfPermission(AppBridge.context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    AppBridge.currentActivity?.let {
                        ActivityCompat.requestPermissions(
                            it,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            pushPermissionRequestCode,
                        )
                    }

                    return
                }
            }

            val notification = buildFullScreenNotification(message)
            // With no collapse key this falls back to tickerText, which the full-screen builder
            // leaves unset, so the tag becomes the literal string "null" and every such push
            // shares that tag and id.
            val tag = (message.collapseKey ?: notification.tickerText).toString()
            val notificationId = tag.hashCode()
            // Sends the full-screen PendingIntent straight away, launching MainActivity with the
            // voip extra before the notification is posted.
            notification.fullScreenIntent.send()

            NotificationManagerCompat.from(applicationContext).apply {
                // Posting with a tag and id already in use replaces that notification instead of
                // adding another.
                notify(tag, notificationId, notification)
            }
        } else {
            val notification = buildCompactNotification(message)
            // Here tickerText is the payload ticker, else the title, else the body, so the tag
            // still varies without a collapse key; it is "null" only when all of them are null.
            val tag = (message.collapseKey ?: notification.tickerText).toString()
            val notificationId = tag.hashCode()

            NotificationManagerCompat.from(applicationContext).apply {
                notify(tag, notificationId, notification)
            }
        }
    }

    /**
     * The token is forwarded only when the application object is an App; otherwise nothing else is
     * done with it.
     */
    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)

        (application as? App)?.onNewPushToken(pushToken)
    }

    /**
     * A channel is created only once per id, with the id also used as its name. Later calls leave
     * an existing channel's settings untouched. Below API 26 there are no channels.
     */
    private fun createChannelIfNeeded(id: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManagerCompat =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManagerCompat.let {
            if (it.getNotificationChannel(id) == null) {
                val channel = NotificationChannel(
                    id,
                    id,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = ""
                    enableLights(true)
                    lightColor = Color.rgb(0, 200, 255)
                    enableVibration(true)
                    setShowBadge(true)
                    // Values alternate between off and on durations in milliseconds, starting with
                    // a 100 ms wait before the first vibration.
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                }

                it.createNotificationChannel(channel)
            }
        }
    }

    private fun buildFullScreenNotification(push: RemoteMessage): Notification {
        // Voip title and text are read from the data payload only; the notification payload
        // supplies just the channel id, which defaults to "SylaRa".
        return buildFullScreenNotification(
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
        createChannelIfNeeded(channelId)

        // Create an explicit intent for an Activity
        val intent = Intent(applicationContext, MainActivity::class.java)
        extras?.let {
            intent.putExtras(it)
        }

        // Set after the payload extras are copied, so it overrides any voip key those extras
        // carry.
        intent.putExtra("voip", true)

        // The request code is the message's hash; pushes whose codes collide share one
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest extras.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            hashCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Max priority, the call category and the full-screen intent mark this as a call; it is
        // cancelled on tap or 10000 ms after posting.
        return NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_push_notification_64)
            .setContentTitle(title)
            .setContentText(body)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .setTimeoutAfter(10000)
            .setFullScreenIntent(pendingIntent, true)
            .build()
    }

    private fun buildCompactNotification(push: RemoteMessage): Notification {
        // Notification payload fields take precedence over data fields, and the data key for the
        // text is body here, unlike text in the voip builder.
        return buildCompactNotification(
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
        createChannelIfNeeded(channelId)

        // Create an explicit intent for an Activity
        val intent = Intent(applicationContext, MainActivity::class.java)
        extras?.let {
            intent.putExtras(it)
        }

        // The ticker chain of ticker, title, body also feeds the tag in onMessageReceived;
        // priority falls back to the default, and a null collapse key leaves the notification
        // ungrouped.
        return NotificationCompat.Builder(applicationContext, channelId)
            .setTicker(ticker ?: title ?: body)
            .setContentText(body)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(priority ?: Notification.PRIORITY_DEFAULT)
            .setLights(Color.rgb(0, 200, 255), 1000, 500)
            .setAutoCancel(true)
            .setOngoing(false)
            .setGroup(collapseKey)
            .setSmallIcon(R.drawable.intercom_push_icon)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_push_notification_64))
            .setContentIntent(PendingIntent.getActivity(
                applicationContext,
                hashCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ))
            .build()
    }
}
