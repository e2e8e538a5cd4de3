package com.sylara.app;

import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.onboarding.RegistrationData;
import com.sylara.core.state.Preferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The backend stand-in for the tests, one per sandbox, with the app's old API pointed at it.
 */
public final class TestBackend {
    private static Backend backend;

    public static final RockyRetrofitCallerInterface FOREGROUND = new RockyRetrofitCallerInterface() {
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
    public static class Result<M extends JTMeta, D> extends RockyRetrofitCallback<M, D> {
        public final AtomicReference<Object> outcome = new AtomicReference<>();

        public Result() {
            super(FOREGROUND);
        }

        @Override
        public void success(M meta, D data) {
            outcome.set(data);
        }

        @Override
        public void failure(JTProviderError error) {
            outcome.set(error);
        }

        /** The data, once it arrived; a provider error fails the test with its message. */
        @SuppressWarnings("unchecked")
        public D data() throws InterruptedException {
            Object o = await(outcome);
            if (o instanceof JTProviderError) throw new AssertionError(((JTProviderError) o).getFirstError().message);
            return (D) o;
        }
    }

    public static Backend get() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        // The old and the core ApiPreferences keep their base URL under one key; the server takes both paths.
        App.getAppState().apiPreferences.setBaseUrl(backend.url() + "v1/");
        Preferences.api.setBaseUrl(backend.url() + "v1/");
        App.getAppState().apiPreferences.setBaseFileManagerUrl(backend.url());
        App.getAppState().apiPreferences.setGeocoderUrl(backend.url() + "v1/system/address");
        App.getAppState().apiPreferences.setDebugUrl(backend.url() + "v1");
        return backend;
    }

    /**
     * Registers a new jobseeker and keeps the role, profile and tokens, as the sign-in flow does.
     */
    public static Profile signIn() throws Exception {
        get();
        App.getAppState().userPreferences.setRole(Role.Jobseeker);
        return use(AuthProvider.registerSync(null, "Ana", "Lopez", UUID.randomUUID() + "@example.com", "secret1"));
    }

    /**
     * Registers a new employer whose company stands at the given place, and signs in as it.
     */
    public static Profile signUpEmployer(Location at) throws Exception {
        get();
        App.getAppState().userPreferences.setRole(Role.Employer);
        CompanyInfo company = new CompanyInfo();
        company.name = "Bar Sol";
        company.location = at;
        company.address = "Calle Mayor 1";
        company.city = "Madrid";
        company.countryCode = "ES";
        return use(AuthProvider.registerEmSync(new RegistrationData(null, "Eva", "Ruiz",
                UUID.randomUUID() + "@example.com", "secret1"), company));
    }

    /** Switches the app to this signed-in account: its role, tokens and profile. */
    public static Profile use(Profile profile) {
        App.getAppState().userPreferences.setRole(profile.userType);
        App.getAppState().apiPreferences.setSessionToken(profile.sessionToken);
        App.getAppState().apiPreferences.setMasterToken(profile.masterToken);
        App.getAppState().updateProfile(profile);
        return profile;
    }

    /** A POST to the backend's API as this user, as another device of the user would send it. */
    public static void post(Profile as, String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(get().url() + "v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Session-Token", as.sessionToken);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new AssertionError(path + ": HTTP " + c.getResponseCode());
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
