/*
 * Robolectric tests that hand RockyIntentService.onMessageReceived a Bundle with title, body and a
 * JSON payload, then inspect the NotificationManager shadow and the MessageReceivedEvents posted
 * on the App bus. signIn stores a profile and registers the listener before each test; unregister
 * removes it after. A chat push shows a notification tagged "Message", posts one event and raises
 * the chat count by one. An app-update push opens the store page and posts no event. A missing
 * body or pushes switched off post nothing.
 */
package com.sylara.app.rocky.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.pubnub.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A push as GCM hands it to the listener service declared in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RockyIntentServiceTest {
    /**
     * Filled by the anonymous bus subscriber below; a new test instance per method keeps it empty
     * at the start.
     */
    private final List<MessageReceivedEvent> messages = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void message(MessageReceivedEvent e) { messages.add(e); }
    };
    /**
     * The manager whose shadow the tests query for posted notifications.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void signIn() {
        // Parsed from JSON and stored so the pushes are handled as for a signed-in user.
        App.getAppState().updateProfile(JsonUtil.fromJson("{\"id\":7,\"lastOnline\":0,\"firstname\":\"Ana\"}", Profile.class));
        App.getBus().register(listener);
    }

    @After
    public void unregister() {
        App.getBus().unregister(listener);
    }

    private static void push(String title, String body, String payload) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("body", body);
        data.putString("payload", payload);
        // Each push creates a new service through Robolectric and calls the handler directly, as
        // GCM would.
        Robolectric.setupService(RockyIntentService.class).onMessageReceived("sender", data);
    }

    @Test
    public void aChatPushShowsItsNotificationOpeningTheAppAndPostsTheMessageEvent() {
        // Read before the push so the assertion checks a rise of one rather than a fixed count.
        int chats = App.getAppState().userStatsPreferences.getUpdatedChatsCount();

        push("Ana", "Hello, are you free tomorrow?", "{\"type\":\"message\",\"sound\":\"false\"}");

        // Looked up by tag "Message" and by MessageType.Message.ordinal() as id.
        Notification notification = shadowOf(notifications).getNotification("Message", MessageType.Message.ordinal());
        assertEquals("Ana", shadowOf(notification).getContentTitle());
        assertEquals("Hello, are you free tomorrow?", shadowOf(notification).getContentText());
        // The payload's "sound": "false" leaves the notification silent.
        assertNull(notification.sound);
        // Tapping opens MainActivity with category.PUSH, and the payload type becomes the intent's
        // type.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.hasCategory("category.PUSH"));
        assertEquals("message", opens.getType());
        assertEquals(1, messages.size());
        assertEquals(chats + 1, App.getAppState().userStatsPreferences.getUpdatedChatsCount());
    }

    @Test
    public void anAppUpdatePushOpensTheStorePage() {
        // No title is given, so the notification falls back to the app name.
        push(null, "A new version is out", "{\"type\":\"app_update\"}");

        Notification notification = shadowOf(notifications).getNotification("AppUpdate", MessageType.AppUpdate.ordinal());
        assertEquals("Sylara", shadowOf(notification).getContentTitle());
        assertEquals("market://details?id=com.sylara.app",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertTrue(messages.isEmpty());
    }

    @Test
    public void noNotificationWithoutABodyOrWithPushesOff() {
        push("Ana", null, "{\"type\":\"message\"}");
        // Switched off only after the first push, so each push tests one reason for showing
        // nothing.
        App.getAppState().userPreferences.setPushOn(false);
        push("Ana", "Hello", "{\"type\":\"message\"}");

        assertEquals(0, shadowOf(notifications).size());
        assertTrue(messages.isEmpty());
    }
}
