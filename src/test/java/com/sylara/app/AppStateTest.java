/*
 * Robolectric tests of AppState storage. They store a role, system settings, a profile and a
 * company through App.getAppState(), then build a second AppState on the same application to read
 * back what was kept. They also check that logout clears it and that onCreate migrates an older
 * version's preferences.
 */
package com.sylara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.system.model.SystemSettings;

import com.sylara.core.state.AppPreferences;
import com.sylara.core.state.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    /**
     * Parses test JSON into a model through the app's JsonUtil, so the fields are filled as its
     * parser fills them.
     */
    private static <T> T json(String json, Class<T> type) {
        return JsonUtil.fromJson(json, type);
    }

    @Test
    public void theSignedInEmployerComesBackFromRealmInANewAppState() {
        App.getAppState().userPreferences.setRole(Role.Employer);
        App.getAppState().updateSystemSettings(json("{\"defaultOnlineStatusInterval\":900}", SystemSettings.class));
        App.getAppState().updateProfile(json("{\"id\":7,\"lastOnline\":0,\"firstname\":\"Ana\",\"email\":\"ana@example.com\"}", Profile.class));
        App.getAppState().updateCompany(json("{\"info\":{\"id\":3,\"name\":\"Bar Sol\"}}", Company.class));

        // A second AppState on the same application starts with nothing in memory from the first,
        // so every value read below must come from storage.
        AppState restored = new AppState(RuntimeEnvironment.getApplication());

        assertEquals(7, restored.getProfile().id);
        assertEquals("ana@example.com", restored.getProfile().email);
        assertEquals("Bar Sol", restored.getCompany().info.name);
        assertEquals(900, restored.getSystemSettings().defaultOnlineStatusInterval);
    }

    @Test
    public void logoutClearsWhatWasStored() {
        App.getAppState().userPreferences.setRole(Role.Employer);
        App.getAppState().updateProfile(json("{\"id\":7,\"lastOnline\":0,\"firstname\":\"Ana\"}", Profile.class));
        App.getAppState().updateCompany(json("{\"info\":{\"id\":3,\"name\":\"Bar Sol\"}}", Company.class));

        App.getAppState().logout();

        // Read through a new instance again, so the nulls show that storage was cleared, not only
        // memory.
        AppState restored = new AppState(RuntimeEnvironment.getApplication());
        assertNull(restored.getProfile());
        assertNull(restored.getCompany());
    }

    /** After an update from 1.19, the start runs the 1.20 and 1.23 steps on what that version stored. */
    @Test
    public void theStartMigratesThePreferencesOfAnOlderVersion() {
        // Writes the keys as version 1.19 stored them, committing synchronously so that they are
        // in storage before the restart.
        RuntimeEnvironment.getApplication().getSharedPreferences("SylaRaPreferences", 0).edit()
                .putString("appVersion", "1.19").putString("sessionToken", "s-19").putString("postmanChannel", "c-19").commit();
        // The process starts again: core's preferences are read anew, then the Application starts.
        Preferences.app = new AppPreferences();
        // onCreate runs the migration. The asserts expect the old session token as the master
        // token and the channel stored with a sys_ prefix.
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals("s-19", App.getAppState().apiPreferences.getMasterToken());
        assertEquals("sys_c-19", App.getAppState().apiPreferences.getSystemPostmanChannel());
    }
}
