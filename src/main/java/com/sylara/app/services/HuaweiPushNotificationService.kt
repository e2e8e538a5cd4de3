/*
 * Turns Huawei push messages into local notifications and records new push tokens. Before any
 * notification is built, each HMS message is converted to a Firebase RemoteMessage, because the
 * shared notification center builds from that type. A "voip" message gets a full-screen
 * notification, puts the service in the foreground and fires the full-screen intent. Other
 * messages get a compact notification. Tokens are always saved to Preferences, and they are sent
 * as ANDROID_HUAWEI device info only when the user is authorized.
 */
package com.sylara.app.services

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.sylara.app.common.api.models.DeviceInfoBody
import com.sylara.app.common.api.remotes.DeviceInfoRemote
import com.sylara.app.fcm.NotificationCenterFactory
import com.sylara.core.AppBridge
import com.sylara.core.models.DeviceType
import com.sylara.core.state.Preferences

class HuaweiPushNotificationService : HmsMessageService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // MessageType.from receives the raw "type" value, or null when it is absent. Only
        // Application and Message count as app-type.
        val isAppTypeNotification = (message.dataOfMap["type"])
            .let { arrayOf(MessageType.Application, MessageType.Message).contains(MessageType.from(it as String?)) }

        // Foreground state is checked only for app-type messages, so every other type is shown
        // even while the app is open. A missing React app counts as background.
        val isApplicationInForeground = isAppTypeNotification && (AppBridge.getReactNativeApp()?.isInForeground() ?: false)

        if (!isApplicationInForeground) {
            if (message.dataOfMap["type"] == "voip") {
                val notification = NotificationCenterFactory
                    .notificationCenter
                    .buildFullScreenNotification(message.toFirebaseMessage())
                // The collapse key, or the ticker text when there is none, is both the tag and,
                // through hashCode, the id. Messages with the same key therefore replace each
                // other.
                val uniqueTag = message.collapseKey ?: notification.tickerText.toString()

                // The id matches the notify call below, so the foreground notification and the
                // posted one are the same entry.
                startForeground(uniqueTag.hashCode(), notification)

                notification.fullScreenIntent.send()

                NotificationManagerCompat
                    .from(AppBridge.context)
                    .notify(uniqueTag, uniqueTag.hashCode(), notification)
            } else {
                val notification = NotificationCenterFactory
                    .notificationCenter
                    .buildCompactNotification(message.toFirebaseMessage())
                val uniqueTag = message.collapseKey ?: notification.tickerText.toString()

                NotificationManagerCompat
                    .from(AppBridge.context)
                    .notify(uniqueTag, uniqueTag.hashCode(), notification)
            }
        }
    }

    /**
     * The one-argument callback forwards with a null bundle, so both token callbacks share one
     * path.
     */
    override fun onNewToken(pushToken: String) = onNewToken(pushToken, null)

    override fun onNewToken(pushToken: String, bundle: Bundle?) {
        super.onNewToken(pushToken)

        Preferences.api.pushToken = pushToken

        if (AppBridge.state.isAuthorized) {
            DeviceInfoRemote.update(
                DeviceInfoBody(
                    pushToken,
                    DeviceType.ANDROID_HUAWEI,
                ),
            )
        }
    }

    /**
     * The notification center builds from Firebase's message type; an HMS message carries the
     * same data and collapse key.
     */
    private fun RemoteMessage.toFirebaseMessage() =
        com.google.firebase.messaging.RemoteMessage.Builder(packageName)
            .setData(dataOfMap)
            .setCollapseKey(collapseKey)
            .build()
}
