package com.sylara.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sylara.app.App;
import com.sylara.app.TestBackend;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {
    private static final RockyRetrofitCallerInterface foreground = new RockyRetrofitCallerInterface() {
        @Override
        public RockyLifecycleState getState() {
            return RockyLifecycleState.Foreground;
        }

        @Override
        public boolean isInForeground() {
            return true;
        }
    };

    /** Collects what the callback was handed: the data, or the error. */
    private static class Result<D> extends RockyRetrofitCallback<JTMeta, D> {
        final AtomicReference<Object> outcome = new AtomicReference<>();

        Result() {
            super(foreground);
        }

        @Override
        public void success(JTMeta meta, D data) {
            outcome.set(data);
        }

        @Override
        public void failure(JTProviderError error) {
            outcome.set(error);
        }
    }

    @Test
    public void aCallSucceedsOnlyWithMetaCode200AndErrorCodesBecomeProviderErrors() throws Exception {
        Profile signedIn = TestBackend.signIn();

        Result<Profile> mine = new Result<>();
        ProfileProvider.getMyProfile(mine);
        Profile profile = (Profile) TestBackend.await(mine.outcome);
        assertEquals(signedIn.id, profile.id);

        // HTTP 200, but the envelope's meta carries an error code.
        Result<Profile> unknown = new Result<>();
        ProfileProvider.details(987654321L, unknown);
        JTProviderError error = (JTProviderError) TestBackend.await(unknown.outcome);
        assertEquals(-404, error.getFirstError().code);

        try {
            AuthProvider.loginSync(signedIn.email, "wrong password");
            fail("a refused login must throw");
        } catch (JTResponseException e) {
            assertEquals(-401, e.getError().code);
        }
    }

    @Test
    public void anExpiredSessionClearsTheTokenAndTheCallIsRepeated() throws Exception {
        Profile signedIn = TestBackend.signIn();
        String oldToken = App.getAppState().apiPreferences.getSessionToken();
        TestBackend.get().expireSessions();

        Result<Profile> mine = new Result<>();
        ProfileProvider.getMyProfile(mine);
        Object outcome = TestBackend.await(mine.outcome);

        assertTrue(String.valueOf(outcome), outcome instanceof Profile);
        assertEquals(signedIn.id, ((Profile) outcome).id);
        String newToken = App.getAppState().apiPreferences.getSessionToken();
        assertFalse(newToken.isEmpty());
        assertNotEquals(oldToken, newToken);

        // The blocking path repeats the same way.
        TestBackend.get().expireSessions();
        assertNotNull(ProfileProvider.settingsSync());
    }
}
