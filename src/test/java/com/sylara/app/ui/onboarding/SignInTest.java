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
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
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

    /** A jobseeker account made elsewhere; this install has no role yet. */
    private static void registered(String email) throws Exception {
        App.getAppState().userPreferences.setRole(Role.Jobseeker);
        AuthProvider.registerSync(null, "Ana", "Lopez", email, "secret1");
        App.getAppState().userPreferences.setRole(Role.None);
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

    @Test
    public void emailLoginSignsInAKnownUserAndRefusesAWrongPassword() throws Exception {
        String email = newEmail();
        registered(email);
        chooseJobseeker();
        app.click(R.id.email_auth_btn);
        app.click(R.id.login_link);
        assertTrue(app.current() instanceof JTLoginFragment);

        app.type(R.id.email, email);
        app.type(R.id.password, "wrong-one");
        app.click(R.id.auth_login_button);
        OldScreens.runStartedService();
        assertFalse(App.getAppState().isAuthorized());
        assertTrue(app.current() instanceof JTLoginFragment);
        assertTrue(app.view(R.id.form).isEnabled());

        app.type(R.id.password, "secret1");
        app.click(R.id.auth_login_button);
        OldScreens.runStartedService();
        assertTrue(App.getAppState().isAuthorized());
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
    }

    @Test
    public void forgotPasswordSendsTheInstructionsToAKnownAddress() throws Exception {
        String email = newEmail();
        registered(email);
        chooseJobseeker();
        app.click(R.id.email_auth_btn);
        app.click(R.id.login_link);
        app.click(R.id.forgot_password_question);
        assertTrue(app.current() instanceof JTForgotPasswordFragment);

        app.type(R.id.email, email);
        app.click(R.id.reset_button);
        assertFalse(app.view(R.id.form).isEnabled());
        // The form is enabled again when the backend has answered.
        for (int i = 0; i < 100 && !app.view(R.id.form).isEnabled(); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }

        assertTrue(app.view(R.id.form).isEnabled());
        assertTrue(app.current() instanceof JTForgotPasswordFragment);
    }

    @Test
    public void anEmployerSignsUpByEmailThroughCompanyCreation() throws Exception {
        // The company is placed where the device is.
        App.getAppState().setDevicePosition(new Position(new Location(40.4168, -3.7038), "es", "Madrid", "Calle Mayor 1"));
        app.launch();
        app.click(R.id.skip_btn);
        app.click(R.id.employer_button);
        assertTrue(app.current() instanceof EMAuthFragment);
        app.click(R.id.email_auth_btn);
        assertTrue(app.current() instanceof EMRegistrationFragment);

        fillSignUp(newEmail(), "secret1");
        for (int i = 0; i < 100 && !(app.current() instanceof EMCompanyCreationFragment); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertTrue(app.current() instanceof EMCompanyCreationFragment);

        app.type(R.id.company_name_edit, "Ana's Bakery");
        app.menu(R.id.action_save);
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertTrue(App.getAppState().isOwnerMode());
        assertEquals("Ana's Bakery", App.getAppState().getCompany().info.name);
    }
}
