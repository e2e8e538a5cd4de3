/*
 * Drives the onboarding screens through the OldScreens helper against TestBackend. It covers email
 * sign-up and login, the password reset, the authorize deep link, employer company creation, and
 * Facebook and Google sign-in. Most tests launch the host, go from the intro through skip and a
 * role button to that role's auth screen, and submit a form. They then run the service the
 * submission started and check the app state's authorization and role, and the screen's class
 * against RouterTransaction.Starter. The shared app field is closed after every test, and the
 * @Before method signs nobody in, so each test sets up its own account.
 */
package com.sylara.app.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.androidservices.UpdatesCountIntentService;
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
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Sign-in and registration from the role choice, against the backend stand-in: the host opens
 * what Starter picks once the auth service reports the authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own helper and its own
     * launched host, which close releases.
     */
    private final OldScreens app = new OldScreens();

    @Before
    public void backend() throws Exception {
        // Runs before every test so the backend is available before the first screen talks to it;
        // unlike the profile tests, no user is signed in here.
        TestBackend.get();
    }

    @After
    public void close() {
        // Closing the launched screens after each test keeps one test's activity from still being
        // current in the next.
        app.close();
    }

    /**
     * A random UUID makes every address new, so sign-up never collides with an account that an
     * earlier test or run registered.
     */
    private static String newEmail() {
        return UUID.randomUUID() + "@example.com";
    }

    /**
     * Shared path to the jobseeker auth screen: launch, skip the intro, pick the role; the assert
     * stops a test at once if this navigation changes.
     */
    private void chooseJobseeker() {
        app.launch();
        app.click(R.id.skip_btn);
        app.click(R.id.jobseeker_button);
        assertTrue(app.current() instanceof JSAuthFragment);
    }

    /** A jobseeker account made elsewhere; this install has no role yet. */
    private static void registered(String email) throws Exception {
        // The role is Jobseeker only while registerSync runs; restoring None afterwards leaves the
        // role to be set on screen by the jobseeker button.
        App.getAppState().userPreferences.setRole(Role.Jobseeker);
        AuthProvider.registerSync(null, "Ana", "Lopez", email, "secret1");
        App.getAppState().userPreferences.setRole(Role.None);
    }

    /**
     * Fills the fields shared by the jobseeker and employer registration forms and submits, so
     * validation runs on the click.
     */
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
        // A valid submission starts a service (the short-password test shows none is started
        // otherwise); running it here finishes sign-up before the asserts read the state.
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertEquals(Role.Jobseeker, App.getAppState().getRole());
        // Compares classes rather than using instanceof, so the host must show exactly the screen
        // Starter picks, not a subclass.
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
    }

    @Test
    public void aTooShortPasswordStaysOnTheFormWithItsError() {
        chooseJobseeker();
        app.click(R.id.email_auth_btn);

        // "123" has only three characters and is refused, so the password field carries an error,
        // no service is started and the form stays on screen.
        fillSignUp(newEmail(), "123");

        assertNotNull(((EditText) app.view(R.id.password)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(app.current() instanceof JSRegistrationFragment);
    }

    @Test
    public void theAuthorizeDeeplinkAsksFirstThenSignsInTheEmployer() throws Exception {
        // The employer account is created first and logout then clears the session it left, so
        // only the deep link can sign it in again.
        String email = TestBackend.signUpEmployer(new Location(40.4168, -3.7038)).email;
        App.getAppState().logout();
        // The data parameter is a JSON object with the credentials and role; appendQueryParameter
        // encodes it into the link's query.
        String data = new JSONObject().put("company", "Bar Sol").put("email", email)
                .put("password", "secret1").put("role", "employer").toString();
        Uri link = Uri.parse("https://sylara.example/open").buildUpon()
                .appendQueryParameter("action", "authorize").appendQueryParameter("data", data).build();
        MainActivity activity = app.launch(new Intent(Intent.ACTION_VIEW, link));
        // DeeplinkData starts the host again with the intent it built.
        app.newIntent(shadowOf(activity).getNextStartedActivity());
        // The dialog is found by its simple class name used as the fragment tag; it is shown
        // before any sign-in, and the app is authorized only after it is confirmed.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AuthorizeDialog.class.getSimpleName()));

        // The dialog's right button confirms, and running the started service then leaves the app
        // authorized in owner mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        OldScreens.runStartedService();
        assertTrue(App.getAppState().isAuthorized());
        assertTrue(App.getAppState().isOwnerMode());
    }

    @Test
    public void theAuthorizeDeeplinkForAJobseekerLeavesNoLoginProgressOnScreen() throws Exception {
        // The same link, but with the jobseeker role and an address no account uses.
        String data = new JSONObject().put("company", "Bar Sol").put("email", newEmail())
                .put("password", "secret1").put("role", "jobseeker").toString();
        Uri link = Uri.parse("https://sylara.example/open").buildUpon()
                .appendQueryParameter("action", "authorize").appendQueryParameter("data", data).build();
        MainActivity activity = app.launch(new Intent(Intent.ACTION_VIEW, link));
        app.newIntent(shadowOf(activity).getNextStartedActivity());

        // After confirming, idling lets the flow finish: the latest dialog must be dismissed and
        // the app stays unauthorized.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        OldScreens.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.getAppState().isAuthorized());
    }

    @Test
    public void emailLoginSignsInAKnownUserAndRefusesAWrongPassword() throws Exception {
        String email = newEmail();
        // The account exists before the role is chosen, so the login form has a known address to
        // find.
        registered(email);
        chooseJobseeker();
        app.click(R.id.email_auth_btn);
        app.click(R.id.login_link);
        assertTrue(app.current() instanceof JTLoginFragment);

        app.type(R.id.email, email);
        app.type(R.id.password, "wrong-one");
        // With the wrong password, the app stays unauthorized on the login screen, the form is
        // enabled again, and an error dialog shows the message checked below.
        app.click(R.id.auth_login_button);
        OldScreens.runStartedService();
        assertFalse(App.getAppState().isAuthorized());
        assertTrue(app.current() instanceof JTLoginFragment);
        assertTrue(app.view(R.id.form).isEnabled());
        assertEquals("Wrong email or password",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());

        // Only the password is retyped: the form re-enabled after the failure must accept a second
        // submit.
        app.type(R.id.password, "secret1");
        app.click(R.id.auth_login_button);
        OldScreens.runStartedService();
        assertTrue(App.getAppState().isAuthorized());
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
        // The tabs' unread counts are fetched at once.
        assertEquals(UpdatesCountIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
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
        app.view(R.id.reset_button).performClick();
        assertFalse(app.view(R.id.form).isEnabled());
        // The form is enabled again when the backend has answered.
        for (int i = 0; i < 100 && !app.view(R.id.form).isEnabled(); i++) {
            // Polls at most 100 times with 20 ms sleeps, about two seconds, idling the looper each
            // time so the answer can be delivered; the assert after the loop fails if it never
            // came.
            Thread.sleep(20);
            OldScreens.idle();
        }

        assertTrue(app.view(R.id.form).isEnabled());
        assertTrue(app.current() instanceof JTForgotPasswordFragment);
        String sent = "Instructions were sent to " + email;
        // waitFor polls until the confirmation appears among the texts under the activity's decor
        // view; the assert repeats the check, so a timeout fails the test.
        OldScreens.waitFor(() -> OldScreens.texts(app.activity().getWindow().getDecorView()).contains(sent));
        assertTrue(OldScreens.texts(app.activity().getWindow().getDecorView()).contains(sent));
    }

    @Test
    public void anEmployerSignsUpByEmailThroughCompanyCreation() throws Exception {
        // The company is placed where the device is.
        App.getAppState().setDevicePosition(new Position(new Location(40.4168, -3.7038), "es", "Madrid", "Calle Mayor 1"));
        // The employer path is launch, skip, the employer button, email auth and registration,
        // then company creation once the account exists.
        app.launch();
        app.click(R.id.skip_btn);
        app.click(R.id.employer_button);
        assertTrue(app.current() instanceof EMAuthFragment);
        app.click(R.id.email_auth_btn);
        assertTrue(app.current() instanceof EMRegistrationFragment);

        fillSignUp(newEmail(), "secret1");
        // Allows up to 100 rounds of 20 ms for the sign-up answer to move the flow on to company
        // creation.
        for (int i = 0; i < 100 && !(app.current() instanceof EMCompanyCreationFragment); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertTrue(app.current() instanceof EMCompanyCreationFragment);

        app.type(R.id.company_name_edit, "Ana's Bakery");
        // Save is a menu action; running the service it starts leaves the app signed in, in owner
        // mode, and holding the typed company name.
        app.menu(R.id.action_save);
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertTrue(App.getAppState().isOwnerMode());
        assertEquals("Ana's Bakery", App.getAppState().getCompany().info.name);
    }

    /** The SDK's sign-in screen answers as the signed-in user: the result it hands back to the screen that started it. */
    private void answer(Intent started, Intent result) {
        // receiveResult delivers the result to the caller that started the given intent; idling
        // lets that result reach the app's handler.
        shadowOf(app.activity()).receiveResult(started, Activity.RESULT_OK, result);
        OldScreens.idle();
    }

    @Test
    public void facebookSignInRunsTheSdkLoginToTheBackend() throws Exception {
        chooseJobseeker();
        app.click(R.id.fb_auth_btn);
        // The click starts the SDK's FacebookActivity for a result, and its intent carries the
        // login request the answer must belong to.
        Intent started = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // The token is built from the request's application id and permissions; the random value
        // gives each run a new token.
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-" + UUID.randomUUID(), request.getApplicationId(), "10", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);

        // createTokenResult wraps the token as a successful result for this request, placed under
        // RESULT_KEY.
        answer(started, new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
    }

    @Test
    public void googleSignInSendsTheIdTokenToTheBackend() throws Exception {
        chooseJobseeker();
        app.click(R.id.google_auth_btn);
        Intent started = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        // The account as Play services hands it back (its JSON form; the SDK has no public builder).
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"google-" + UUID.randomUUID()
                + "\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"1\",\"grantedScopes\":[]}");

        // The account is returned in the result intent; its random tokenId makes the id token that
        // reaches the backend new on every run.
        answer(started, new Intent().putExtra("googleSignInAccount", account));
        OldScreens.runStartedService();

        assertTrue(App.getAppState().isAuthorized());
        assertEquals(RouterTransaction.Starter.get(), app.current().getClass());
    }
}
