/*
 * Robolectric tests of HuaweiPushNotificationService, fed HMS RemoteMessages built from a Bundle.
 * A voip push starts MainActivity at once with voip and text extras and also posts a call-category
 * notification with a full-screen intent. An application push, or one with no type, posts a
 * notification whose text is the body and starts nothing. Notifications are found with the
 * collapse key as tag and its hashCode as id; onNewToken stores the token in Preferences.api.
 */
package com.sylara.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;
import com.sylara.app.MainActivity;
import com.sylara.core.state.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPushNotificationServiceTest {

    /**
     * All fields are set each time, so tests vary only type and collapse key; the call path reads
     * text, the compact path reads body.
     */
    private static RemoteMessage message(String type, String collapseKey) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", "Bar Sol");
        data.putString("text", "Ana is calling");
        data.putString("body", "Ana applied to Waiter");
        data.putString("collapse_key", collapseKey);
        return new RemoteMessage(data);
    }

    @Test
    public void aVoipPushOpensMainActivityAtOnceAndAnApplicationPushPostsACompactNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HuaweiPushNotificationService service = Robolectric.setupService(HuaweiPushNotificationService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("voip", "call-1"));

        // The activity is started directly, not only through the notification.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("voip", false));
        assertEquals("Ana is calling", opened.getStringExtra("text"));
        // Tag is the collapse key and id is its String.hashCode.
        Notification call = shadowOf(manager).getNotification("call-1", "call-1".hashCode());
        assertEquals(Notification.CATEGORY_CALL, call.category);
        assertNotNull(call.fullScreenIntent);

        service.onMessageReceived(message("application", "job-7"));

        // getNextStartedActivity removes what it returns, so null here means the application push
        // started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification compact = shadowOf(manager).getNotification("job-7", "job-7".hashCode());
        assertEquals("Ana applied to Waiter", compact.extras.getString(Notification.EXTRA_TEXT));
        Intent content = shadowOf(compact.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("application", content.getStringExtra("type"));
        // The voip extra is absent, not merely false.
        assertEquals(false, content.hasExtra("voip"));
    }

    @Test
    public void aPushWithoutATypeStillPostsItsNotification() {
        HuaweiPushNotificationService service = Robolectric.setupService(HuaweiPushNotificationService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // A null type falls through to the same compact notification.
        service.onMessageReceived(message(null, "news-1"));

        Notification compact = shadowOf(manager).getNotification("news-1", "news-1".hashCode());
        assertEquals("Ana applied to Waiter", compact.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNewTokenIsKept() {
        HuaweiPushNotificationService service = Robolectric.setupService(HuaweiPushNotificationService.class);

        service.onNewToken("hms-token-1");

        assertEquals("hms-token-1", Preferences.api.getPushToken());
    }
}
