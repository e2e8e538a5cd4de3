/*
 * Drives the Postman that AppState holds by pulling its callback field out through reflection and
 * feeding it JSON messages. It then checks which events reach the absolute bus and how the stored
 * counters move. The listener is registered before each test and unregistered after, and it
 * records each event it receives in arrival order. Counters are read before delivery and compared
 * after, because the tests never reset the stored preferences.
 */
package com.sylara.app.pubnub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pubnub.api.Callback;
import com.squareup.otto.Subscribe;
import com.sylara.app.App;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.events.EmpApplyJobAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.preferences.UserStatsPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Realtime messages as PubNub hands them to the Postman that AppState subscribes.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanTest {
    private final List<Object> events = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void applied(EmpApplyJobAbsoluteEvent e) { events.add(e); }
        @Subscribe public void rejected(RejectApplicantAbsoluteEvent e) { events.add(e); }
        @Subscribe public void message(MessageReceivedEvent e) { events.add(e); }
    };

    @Before
    public void register() {
        App.getAbsoluteBus().register(listener);
    }

    @After
    public void unregister() {
        App.getAbsoluteBus().unregister(listener);
    }

    /**
     * Calls the Postman's callback directly, as PubNub would on a message. getDeclaredField throws
     * NoSuchFieldException if the field is renamed, and setAccessible lets the test read it
     * whatever its declared access.
     */
    private static void deliver(String json) throws Exception {
        Field field = Postman.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((Callback) field.get(App.getAppState().getPostman()))
                .successCallback("system", new JSONObject(json), "15000000000000000");
    }

    @Test
    public void anApplicationBecomesItsEventAndRaisesTheApplicationsCounter() throws Exception {
        UserStatsPreferences stats = App.getAppState().userStatsPreferences;
        int before = stats.getUpdatedApplicationsCount();

        // org.json accepts the single quotes in these strings. Status 1 becomes an
        // EmpApplyJobAbsoluteEvent and status 9 a RejectApplicantAbsoluteEvent, yet both raise the
        // applications counter, hence before + 2.
        deliver("{'type':1,'data':{'id':5,'firstname':'Ana','applicationInfo':{'jobId':3,'status':1}}}");
        deliver("{'type':1,'data':{'id':6,'firstname':'Luis','applicationInfo':{'jobId':3,'status':9}}}");

        assertEquals(2, events.size());
        EmpApplyJobAbsoluteEvent applied = (EmpApplyJobAbsoluteEvent) events.get(0);
        assertEquals(5, applied.getApplicant().id);
        assertTrue(events.get(1) instanceof RejectApplicantAbsoluteEvent);
        assertEquals(before + 2, stats.getUpdatedApplicationsCount());
    }

    @Test
    public void aChatMessageRaisesTheChatsCounterAndAsksAJobseekerToRate() throws Exception {
        // Role and rate flag are set first, so the last assertion can only pass if the message
        // itself turned the flag on.
        App.getAppState().userPreferences.setRole(Role.Jobseeker);
        App.getAppState().userPreferences.setShouldShowRate(false);
        int before = App.getAppState().userStatsPreferences.getUpdatedChatsCount();

        deliver("{'type':2,'data':{'text':'Hello'}}");

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof MessageReceivedEvent);
        assertEquals(before + 1, App.getAppState().userStatsPreferences.getUpdatedChatsCount());
        assertTrue(App.getAppState().userPreferences.shouldShowRate());
    }

    @Test
    public void aMessageOfUnknownTypeOrShapeChangesNothing() throws Exception {
        int applications = App.getAppState().userStatsPreferences.getUpdatedApplicationsCount();

        // Type 7 matches no handler, and type 1 with a string where the applicant object belongs
        // must be dropped without throwing, posting or counting.
        deliver("{'type':7,'data':{}}");
        deliver("{'type':1,'data':'not an applicant'}");

        assertTrue(events.isEmpty());
        assertEquals(applications, App.getAppState().userStatsPreferences.getUpdatedApplicationsCount());
    }
}
