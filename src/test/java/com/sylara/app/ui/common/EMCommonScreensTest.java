/*
 * Follows two employer flows that cross screens in the common package, both from a fresh launch:
 * an employer is registered on the backend, its phone verified there or not, it signs in by e-mail
 * through the app's auth service, fills the post-job form with a category and publishes. With an
 * unverified phone, publishing leads through the verification intro, the country search and the
 * code screen, whose code is the backend's last SMS to the number, to the promote screen. With a
 * verified phone, the promote screen comes at once and its featured-job info screen selects a
 * promotion, which shows the promote button.
 */
package com.sylara.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingForTests;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.employer.EMPostJobFragment;
import com.sylara.app.ui.employer.EMPromoteJobFragment;
import com.sylara.app.ui.jobseeker.EMFeatureJobInfoFragment;
import com.sylara.app.ui.onboarding.LoginData;
import com.sylara.app.ui.onboarding.RegistrationData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The employer's screens that live among the common ones, from the app's start: the phone
 * verification chain that a job posted with an unverified phone goes through (its country chosen
 * from the list, the code from
 * the backend stand-in's SMS), and the promote info screens reached from the promote screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EMCommonScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh helper; close tears down
     * whatever that test launched.
     */
    private final OldScreens app = new OldScreens();

    @After
    public void close() {
        app.close();
    }

    /**
     * Polls up to about five seconds for the screen, then asserts with the screen actually shown,
     * so a timeout reports where the app ended up.
     */
    private void waitFor(Class<?> screen) throws InterruptedException {
        OldScreens.waitFor(() -> screen.isInstance(app.current()));
        assertTrue("showing " + app.current(), screen.isInstance(app.current()));
    }

    /** The view in the current screen's first list row holding it (NO_ID: the row), once laid out. */
    private View inList(int id) throws InterruptedException {
        // Rows exist only after a layout pass, so each try measures the list at exactly 1080×1920
        // and lays it out before looking through its children.
        RecyclerView list = app.current().getView().findViewById(R.id.list);
        for (int i = 0; i < 250; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount(); p++) {
                // With NO_ID the first child row itself is returned; otherwise the first row that
                // contains a view with that id.
                View v = id == View.NO_ID ? list.getChildAt(p) : list.getChildAt(p).findViewById(id);
                if (v != null) return v;
            }
            Thread.sleep(20);
            OldScreens.idle();
        }
        // Reached after 250 tries of about 20 ms each, roughly five seconds.
        throw new AssertionError("no row with that view");
    }

    /** A new employer with its company in Madrid signs in by e-mail and publishes a job with a category. */
    private void signInAndPublish(boolean phoneVerified) throws Exception {
        TestBackend.get();
        String email = UUID.randomUUID() + "@example.com";
        CompanyInfo company = new CompanyInfo();
        company.name = "Bar Sol";
        company.location = new Location(40.4168, -3.7038);
        App.getAppState().userPreferences.setRole(Role.Employer);
        // Registered synchronously with its company, so the account exists before the app is
        // launched.
        Profile employer = AuthProvider.registerEmSync(new RegistrationData(null, "Eva", "Ruiz", email, "secret1"), company);
        if (phoneVerified) {
            // The number is verified directly on the backend: it is posted, then the code the
            // backend recorded as sent by SMS to it is posted back.
            TestBackend.post(employer, "user/phone", "{\"phoneNumber\":\"+34600111222\"}");
            TestBackend.post(employer, "user/phone/verification", "{\"phoneVerificationCode\":\"" + TestBackend.get().lastSms("+34600111222") + "\"}");
        }
        // The device position uses the same coordinates as the company's location.
        App.getAppState().setDevicePosition(new Position(new Location(40.4168, -3.7038), "ES", "Madrid", "Puerta del Sol"));
        // launch returns the activity that startEmailLogin needs; runStartedService then runs the
        // queued login service at once, as the system would.
        EMAuthIntentService.startEmailLogin(app.launch(), new LoginData(email, "secret1"));
        OldScreens.runStartedService();

        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        app.type(R.id.job_description_edit, "Night porter");
        app.click(R.id.job_category_layout);
        // The first category row is picked, which goes back to the form; the form is awaited
        // before publishing.
        inList(R.id.job_category_txt).performClick();
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
    }

    @Test
    public void aJobPostedWithAnUnverifiedPhoneIsPostedOnceTheSmsCodeConfirmsIt() throws Exception {
        signInAndPublish(false);
        waitFor(EMPhoneVerificationIntroFragment.class);
        app.click(R.id.verify_phone_btn);
        waitFor(EMPhoneVerificationFragment.class);
        app.click(R.id.country_chooser);
        waitFor(EMCountrySearchFragment.class);
        app.type(R.id.search_field, "Portu");
        // The first result left for the typed search text is chosen, which sets the dialling
        // prefix checked below.
        inList(View.NO_ID).performClick();
        waitFor(EMPhoneVerificationFragment.class);
        assertEquals("+351", ((TextView) app.view(R.id.phone_suffix)).getText().toString());
        app.type(R.id.phone_number, "912345678");
        app.click(R.id.confirm_button);
        waitFor(EMPhoneConfirmationFragment.class);
        // Typing the code into the hidden input is enough to submit it; no confirm click follows
        // before the promote screen is awaited.
        app.type(R.id.hidden_input, TestBackend.get().lastSms("+351912345678"));
        waitFor(EMPromoteJobFragment.class);
        // The stored profile is marked verified once the whole chain has completed.
        assertTrue(App.getAppState().getProfile().isPhoneVerified);
    }

    @Test
    public void theFeaturedJobInfoScreenSelectsPromotionOnThePromoteScreen() throws Exception {
        // The Play Store's billing service, here the stand-in, prices the promotions.
        BillingForTests.installPlayStore();
        signInAndPublish(true);
        waitFor(EMPromoteJobFragment.class);
        // Before any promotion is chosen, the promote button's layout is invisible rather than
        // gone.
        assertEquals(View.INVISIBLE, app.view(R.id.promote_btn_layout).getVisibility());

        // The first row with a promote title opens the featured-job info screen; its button
        // returns to the promote screen with that promotion selected, which makes the button
        // layout visible.
        inList(R.id.promote_job_title).performClick();
        waitFor(EMFeatureJobInfoFragment.class);
        app.click(R.id.get_featured_job);
        waitFor(EMPromoteJobFragment.class);
        assertEquals(View.VISIBLE, app.view(R.id.promote_btn_layout).getVisibility());
    }
}
