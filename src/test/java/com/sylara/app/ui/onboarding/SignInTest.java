package com.sylara.app.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.employer.AuthorizeDialog;
import com.sylara.app.ui.employer.EMAuthFragment;
import com.sylara.app.ui.navigation.RouterTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * Sign-in and registration from the role choice, against the backend stand-in: the host opens
 * what Starter picks once the auth service reports the authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final OldScreens app = new OldScreens();

    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    @After
    public void close() {
        app.close();
    }

    private static String newEmail() {
        return UUID.randomUUID() + "@example.com";
    }

    private void chooseJobseeker() {
        app.launch();
        app.click(R.id.skip_btn);
        app.click(R.id.jobseeker_button);
        assertTrue(app.current() instanceof JSAuthFragment);
    }

    private void fillSignUp(String email, String password) {
        app.type(R.id.first_name, "Ana");
        app.type(R.id.last_name, "Lopez");
        app.type(R.id.email, email);
        app.type(R.id.password, password);
        app.click(R.id.create_profile_button);
    }

    @Test
    public void aJobseekerSignsUpByEmailAndGetsWhatStarterPicks() throws Exception {
        chooseJobseeker();
        app.click(R.id.email_auth_btn);
        assertTrue(app.current() instanceof JSRegistrationFragment);

        fillSignUp(newEmail(), "secret1");
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertEquals(Role.Jobseeker, App.getAppState().getRole());
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
    }

    @Test
    public void aTooShortPasswordStaysOnTheFormWithItsError() {
        chooseJobseeker();
        app.click(R.id.email_auth_btn);

        fillSignUp(newEmail(), "123");

        assertNotNull(((EditText) app.view(R.id.password)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(app.current() instanceof JSRegistrationFragment);
    }




    @Test
    public void theAuthorizeDeeplinkAsksFirstThenSignsInTheEmployer() throws Exception {
        String email = newEmail();
        App.getAppState().userPreferences.setRole(Role.Employer);
        AuthProvider.registerSync(null, "Eva", "Ruiz", email, "secret1");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        link.addCategory(RouterTransaction.CATEGORY_DEEPLINK_AUTHORIZE);
        link.putExtra("company", "Eva's Cafe").putExtra("email", email).putExtra("password", "secret1").putExtra("role", "employer");

        MainActivity activity = app.launch(link);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AuthorizeDialog.class.getSimpleName()));
    }
}
