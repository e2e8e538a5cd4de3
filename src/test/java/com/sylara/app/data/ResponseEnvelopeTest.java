/*
 * Checks how the providers read the backend's response envelope. A profile request for the
 * signed-in user succeeds. A request for an unknown id reaches the callback as a JTProviderError
 * with code -404. A refused blocking login throws JTResponseException with code -401. After the
 * backend expires all sessions, both callback and blocking calls still succeed and leave a new
 * session token behind. Each test first signs in a fresh jobseeker through TestBackend, so the
 * calls run against that backend with valid tokens.
 */
package com.sylara.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sylara.app.App;
import com.sylara.app.TestBackend;
import com.sylara.app.TestBackend.Result;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.data.providers.JTResponseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {
    @Test
    public void aCallSucceedsOnlyWithMetaCode200AndErrorCodesBecomeProviderErrors() throws Exception {
        Profile signedIn = TestBackend.signIn();

        Result<JTMeta, Profile> mine = new Result<>();
        ProfileProvider.getMyProfile(mine);
        Profile profile = (Profile) TestBackend.await(mine.outcome);
        assertEquals(signedIn.id, profile.id);

        // HTTP 200, but the envelope's meta carries an error code.
        Result<JTMeta, Profile> unknown = new Result<>();
        // No registered profile has this id, so Result.outcome holds a JTProviderError rather than
        // a Profile, and the cast on the next line depends on failure having been called.
        ProfileProvider.details(987654321L, unknown);
        JTProviderError error = (JTProviderError) TestBackend.await(unknown.outcome);
        assertEquals(-404, error.getFirstError().code);

        try {
            // loginSync is the blocking path: instead of calling a callback it throws
            // JTResponseException, whose error carries the meta code.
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
        // From here on the backend refuses the stored token, so getMyProfile can only return a
        // Profile if a new session is obtained first.
        TestBackend.get().expireSessions();

        Result<JTMeta, Profile> mine = new Result<>();
        ProfileProvider.getMyProfile(mine);
        Object outcome = TestBackend.await(mine.outcome);

        // The outcome's text is the assertion message, so an error that arrives instead of a
        // Profile shows in the failure.
        assertTrue(String.valueOf(outcome), outcome instanceof Profile);
        assertEquals(signedIn.id, ((Profile) outcome).id);
        String newToken = App.getAppState().apiPreferences.getSessionToken();
        assertFalse(newToken.isEmpty());
        assertNotEquals(oldToken, newToken);

        // The blocking path repeats the same way.
        TestBackend.get().expireSessions();
        // A non-null result shows the blocking call recovers from a second expiry the same way the
        // callback path did.
        assertNotNull(ProfileProvider.settingsSync());
    }
}
