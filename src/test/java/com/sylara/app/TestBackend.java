package com.sylara.app;

import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;

import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The backend stand-in for the tests, one per sandbox, with the app's old API pointed at it.
 */
public final class TestBackend {
    private static Backend backend;

    public static Backend get() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        App.getAppState().apiPreferences.setBaseUrl(backend.url() + "v1/");
        App.getAppState().apiPreferences.setBaseFileManagerUrl(backend.url());
        return backend;
    }

    /**
     * Registers a new jobseeker and keeps the role, profile and tokens, as the sign-in flow does.
     */
    public static Profile signIn() throws Exception {
        get();
        App.getAppState().userPreferences.setRole(Role.Jobseeker);
        Profile profile = AuthProvider.registerSync(null, "Ana", "Lopez",
                UUID.randomUUID() + "@example.com", "secret1");
        App.getAppState().apiPreferences.setSessionToken(profile.sessionToken);
        App.getAppState().apiPreferences.setMasterToken(profile.masterToken);
        App.getAppState().updateProfile(profile);
        return profile;
    }

    /**
     * Runs the main looper until the callback has filled the reference.
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }
}
