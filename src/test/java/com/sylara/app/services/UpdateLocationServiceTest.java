/*
 * Launches the app, starts the location-update service and runs its onHandleIntent by reflection
 * on a separate daemon thread, as the system runs it on the service's worker thread. The thread
 * has five seconds to finish, so a service that blocks waiting for a connection fails the test
 * instead of hanging it. The main looper is then drained so that the dialog the service asked for
 * is shown, and that dialog's description must be the offline text.
 */
package com.sylara.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.widget.TextView;

import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.androidservices.UpdateLocationService;
import com.sylara.app.ui.OldScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The device position is asked for where Google Play services cannot connect (none runs here). */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationServiceTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own helper and
     * its own launched activity.
     */
    private final OldScreens app = new OldScreens();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void withoutAGoogleConnectionTheUserIsToldTheAppIsOffline() throws Exception {
        MainActivity activity = app.launch();
        UpdateLocationService.start(activity);
        // Takes the intent that start queued on Robolectric's application shadow, so the service
        // is built from what the app itself asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        IntentService service = Robolectric.buildService(UpdateLocationService.class, intent).create().get();
        // onHandleIntent is protected on IntentService, so it is looked up on that class and made
        // accessible before the worker thread calls it.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // The service's own worker thread, as the system runs it.
        Thread worker = new Thread(() -> {
            try {
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // Rethrown unchecked because the lambda given to Thread cannot throw checked
                // exceptions.
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, a worker that never returns cannot keep the test JVM alive after the run.
        worker.setDaemon(true);
        worker.start();
        // join returns after five seconds even if the thread still runs; the isAlive check below
        // is what turns a hang into a failure.
        worker.join(5000);
        assertFalse("the service still waits for a connection", worker.isAlive());

        // Runs what the worker left posted on the main looper before the latest dialog is read.
        OldScreens.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_are_offline),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
    }
}
