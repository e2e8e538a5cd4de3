package com.sylara.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sylara.app.MainActivity;
import com.sylara.core.state.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    /**
     * Built anew for each call, so the same message can be sent before and after the grant.
     */
    private static RemoteMessage voip() {
        return new RemoteMessage.Builder("sender")
                .addData("type", "voip")
                .addData("title", "Bar Sol")
                .addData("text", "Ana is calling")
                .setCollapseKey("call-2")
                .build();
    }

    @Test
    public void aVoipPushWaitsForThePermissionThenOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushNotificationService service = Robolectric.setupService(PushNotificationService.class);

        service.onMessageReceived(voip());

        // Without POST_NOTIFICATIONS neither a notification nor an activity start happens.
        assertNull(shadowOf(manager).getNotification("call-2", "call-2".hashCode()));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The identical push, now with the permission granted.
        service.onMessageReceived(voip());

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("voip", false));
        Notification call = shadowOf(manager).getNotification("call-2", "call-2".hashCode());
        assertEquals(Notification.CATEGORY_CALL, call.category);
    }

    @Test
    public void aNewTokenReachesTheApp() {
        // The token is stored in Preferences.api, the same place the Huawei service uses.
        Robolectric.setupService(PushNotificationService.class).onNewToken("fcm-token-1");

        assertEquals("fcm-token-1", Preferences.api.getPushToken());
    }
}
