/*
 * Registers an employer, drops the session with logout, then signs in again by email and password
 * and checks that profile, settings and company all load for that account. The settings name the
 * chat channel after the profile id and carry the MOBILE_FREE subscription with a jobs limit of 1.
 */
package com.sylara.app.data;

import static org.junit.Assert.assertEquals;

import com.sylara.app.App;
import com.sylara.app.TestBackend;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.providers.AuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void anEmployerSignsInWithEmailAndLoadsProfileSettingsAndCompany() throws Exception {
        Profile registered = TestBackend.signUpEmployer(new Location(40.4169, -3.7035));
        App.getAppState().apiPreferences.logout();

        // use stores the returned role, tokens and profile, so the calls below run as the
        // logged-in employer.
        TestBackend.use(AuthProvider.loginSync(registered.email, "secret1"));
        assertEquals(registered.id, ProfileProvider.getMyProfileSync().id);

        ProfileSettings settings = ProfileProvider.settingsSync();
        assertEquals("chat_" + registered.id, settings.chatChannelName);
        assertEquals("MOBILE_FREE", settings.getSubscription().name);
        assertEquals(1, (int) settings.getSubscription().resources.getByPath(0, "jobs", "limit"));

        assertEquals("Bar Sol", CompanyProvider.getSync().info.name);
    }
}
