/*
 * Decides whether and how a parsed push becomes a system notification. Nothing happens unless the
 * user is authorized and has pushes turned on. Chat and application pushes then update stored
 * counters. App-update pushes always show a notification that opens the store page, while other
 * pushes show one that opens MainActivity only when the app is in the background. Each
 * notification is built by createNotification and posted by trySendNotification, keyed on the
 * message type.
 */
package com.sylara.app.rocky.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.preferences.UserStatsPreferences;
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.rocky.log.Logger;

public class RockyNotificationCenter {
    @SuppressWarnings("deprecation")
    public static void displayNotification(final Context context, PushNotification pushNotification) {
        if (App.getAppState().isAuthorized() && App.getAppState().userPreferences.isPushOn()) {
            UserStatsPreferences userStats = App.getAppState().userStatsPreferences;
            // Only the Message and Application types change state here; other types pass through
            // untouched. A chat push also posts a MessageReceivedEvent with an empty Message on
            // the bus and sets the flag asking for a rating.
            switch (pushNotification.getMessageType()) {
                case Message:
                    App.getBus().post(new MessageReceivedEvent(new Message()));
                    userStats.addUpdatedChat();
                    App.getAppState().userPreferences.setShouldShowRate(true);
                    break;
                case Application:
                    userStats.addUpdatedApplication();
                    break;
            }

            if (pushNotification.getMessageType() == MessageType.AppUpdate) {
                final Notification notification = createNotification(context, pushNotification);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s",
                        context.getPackageName())));
                // The type's ordinal is the request code, so each message type keeps its own
                // PendingIntent. FLAG_ONE_SHOT lets that intent be used once.
                notification.contentIntent = PendingIntent.getActivity(context, pushNotification.getMessageType().ordinal(),
                        intent, PendingIntent.FLAG_ONE_SHOT);
                trySendNotification(context, notification, pushNotification);
            } else if (!App.get().getLifecycleState().isInForeground()) {
                final Notification notification = createNotification(context, pushNotification);
                Logger.d("#Messages: receive notification %s", notification);
                Intent intent = new Intent(context, MainActivity.class);
                // The push category, and a MIME type set to the message type's value, let
                // MainActivity recognise a tap from a push and which kind it was.
                intent.addCategory("category.PUSH");
                intent.setType(pushNotification.getMessageType().getValue());
                notification.contentIntent = PendingIntent.getActivity(context, pushNotification.getMessageType().ordinal(),
                        intent, PendingIntent.FLAG_ONE_SHOT);
                trySendNotification(context, notification, pushNotification);
            }
        }
    }

    private static void trySendNotification(final Context context, final Notification notification, final PushNotification push) {
        try {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Tag and id both come from the message type, so a new push of the same type replaces
            // the notification already shown for it. A SecurityException from posting is logged
            // and the push is dropped.
            notificationManager.notify(push.getMessageType().toString(), push.getMessageType().ordinal(), notification);
        } catch (SecurityException e) {
            Logger.e(e);
        }
    }

    private static Notification createNotification(final Context context, final PushNotification notification) {
        final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(notification.getTicker());
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getText());
        // A null sound makes the notification silent when the payload turned sound off.
        builder.setSound(notification.isSoundEnabled() ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null);
        builder.setNumber(0);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // Devices on Lollipop (API 21) or later get a separate small icon.
        builder.setSmallIcon(isLollipop ? R.drawable.push_small_lollipop_icon : R.drawable.push_small_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push_large_icon));
        // The LED shows a light blue, on for 1000 ms and off for 500 ms.
        builder.setLights(Color.rgb(0, 200, 255), 1000, 500);

        return builder.build();
    }
}
