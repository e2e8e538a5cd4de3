package com.sylara.app.ui.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingForTests;
import com.android.vending.billing.PlayBillingService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Subscribe;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.common.EMPhoneVerificationIntroFragment;
import com.sylara.app.ui.employer.premium.EMEditJobCategoryFragment;
import com.sylara.app.ui.onboarding.LoginData;
import com.sylara.app.ui.onboarding.RegistrationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.Backend;

/**
 * The employer screens from the app's start: an employer signs in by e-mail through the app's own
 * auth service, Starter opens the employer pager, and the jobs run against the backend stand-in,
 * purchases through the Play billing stand-in (unpaid unless a test says otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class EmployerScreensTest {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final OldScreens app = new OldScreens();
    private final List<String> croutons = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void crouton(CroutonShowEvent e) { croutons.add(e.title); }
    };
    private Backend backend;
    private String session;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        Backend.setPurchaseVerifier(PlayBillingService::isPaid);
        // The Play Store's billing service, here the stand-in.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = PlayBillingService.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", PlayBillingService.class.getName()),
                Robolectric.setupService(PlayBillingService.class).onBind(bind));
        App.getBus().register(listener);
    }

    @After
    public void tearDown() {
        App.getBus().unregister(listener);
        app.close();
        BillingForTests.setPaid(false);
        Backend.setPurchaseVerifier(null);
    }

    // region the app as the employer uses it

    /** A new employer (phone verified on the server when asked) signs in by e-mail; Starter opens the pager. */
    private MainActivity signIn(boolean phoneVerified) throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        CompanyInfo company = new CompanyInfo();
        Field name = CompanyInfo.class.getDeclaredField("name");
        name.setAccessible(true);
        name.set(company, "Bar Sol");
        App.getAppState().userPreferences.setRole(Role.Employer);
        Profile registered = AuthProvider.registerEmSync(new RegistrationData(null, "Eva", "Ruiz", email, "secret1"), company);
        session = registered.sessionToken;
        if (phoneVerified) {
            call("POST", "user/phone", "{\"phoneNumber\":\"+34600111222\"}");
            call("POST", "user/phone/verification", "{\"phoneVerificationCode\":\"" + backend.lastSms("+34600111222") + "\"}");
        }
        App.getAppState().setDevicePosition(new Position(new Location(40.4168, -3.7038), "ES", "Madrid", "Puerta del Sol"));

        MainActivity activity = app.launch();
        EMAuthIntentService.startEmailLogin(activity, new LoginData(email, "secret1"));
        OldScreens.runStartedService();
        assertTrue(app.current() instanceof EMViewPagerFragment);
        return activity;
    }

    /** The backend's answer (its data) to a call made with the employer's session, as test code. */
    private JsonNode call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Session-Token", session);
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.readTree(in).path("data");
        }
    }

    private JsonNode jobs() throws Exception {
        return call("GET", "user/jobs", null);
    }

    private void waitFor(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isInstance(app.current()); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertTrue("expected " + screen.getSimpleName() + ", showing " + app.current(), screen.isInstance(app.current()));
    }

    /** Clicks the first row of the current screen's list whose view with this id exists. */
    private void clickInList(int id) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            RecyclerView list = app.current().getView().findViewById(R.id.list);
            for (int p = 0; list != null && p < list.getChildCount(); p++) {
                View target = list.getChildAt(p).findViewById(id);
                if (target != null) {
                    target.performClick();
                    OldScreens.idle();
                    return;
                }
            }
            Thread.sleep(20);
            OldScreens.idle();
        }
        throw new AssertionError("no row with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Fills the post-job form: a description and the first job category. */
    private void fillJob(String description) throws InterruptedException {
        app.type(R.id.job_description_edit, description);
        app.click(R.id.job_category_layout);
        waitFor(EMEditJobCategoryFragment.class);
        clickInList(R.id.job_category_txt);
    }

    /** Answers the Play purchase screen the billing helper opened, as Play would. */
    private void answerPurchase(MainActivity activity) throws Exception {
        ShadowActivity.IntentSenderRequest request = null;
        for (int i = 0; i < 250 && request == null; i++) {
            Thread.sleep(20);
            OldScreens.idle();
            request = shadowOf(activity).getLastIntentSenderRequest();
        }
        assertNotNull("no purchase screen", request);
        request.send();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, request.requestCode,
                answer.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
    }

    // endregion

    @Test
    public void theEmployerPagerOpensOnMyJobsWithItsFourTabs() throws Exception {
        signIn(false);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) app.view(R.id.tab_layout)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertNotNull(app.view(R.id.post_job));
    }

    @Test
    public void aFreeJobNeedsACategoryThenPostsAndOpensItsDetail() throws Exception {
        signIn(true);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);

        app.type(R.id.job_description_edit, "Waiter for the summer terrace");
        app.menu(R.id.action_publish);
        assertTrue(croutons.contains(RuntimeEnvironment.getApplication().getString(R.string.job_category_is_not_selected)));
        assertEquals(0, jobs().size());

        fillJob("Waiter for the summer terrace");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMJobProfileFragment.class);
        assertEquals("Waiter for the summer terrace", jobs().get(0).path("description").asText());
    }

    @Test
    public void anUnverifiedPhoneTakesTheVerificationDetourBeforePosting() throws Exception {
        signIn(false);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        fillJob("Cook for a busy kitchen");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);

        waitFor(EMPhoneVerificationIntroFragment.class);
        assertEquals(0, jobs().size());
    }

    @Test
    public void pastTheFreeJobsAPaidPostIsRefusedUnpaidAndPostedWhenPaid() throws Exception {
        MainActivity activity = signIn(true);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        fillJob("Barista");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMJobProfileFragment.class);
        activity.onBackPressed();
        waitFor(EMViewPagerFragment.class);
        assertFalse(App.getAppState().userPreferences.canPostFreeJob());

        // The free plan holds one job: the next post is the paid one, after the limit dialog.
        app.click(R.id.post_job);
        OldScreens.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PostPaidJobDialog.class.getSimpleName()));
        PostPaidJobDialog dialog = (PostPaidJobDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PostPaidJobDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.pay_btn).performClick();
        waitFor(EMPostPaidJobFragment.class);
        fillJob("Second barista");
        waitFor(EMPostPaidJobFragment.class);

        app.menu(R.id.action_publish);
        answerPurchase(activity);
        assertEquals("unpaid: refused, the limit holds", 1, jobs().size());
        assertFalse(App.getAppState().userPreferences.canPostFreeJob());

        BillingForTests.setPaid(true);
        app.menu(R.id.action_publish);
        answerPurchase(activity);
        assertEquals(2, jobs().size());
    }

    @Test
    public void promotingAJobStaysUnpromotedUnpaidAndIsPromotedWhenPaid() throws Exception {
        MainActivity activity = signIn(true);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        fillJob("Receptionist");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMJobProfileFragment.class);

        app.click(R.id.promote_btn);
        waitFor(EMPromoteJobFragment.class);
        clickInList(R.id.promote_job_selection_indicator);
        app.click(R.id.promote_btn);
        answerPurchase(activity);
        assertFalse(jobs().get(0).path("features").has("promotionExpires"));

        BillingForTests.setPaid(true);
        app.click(R.id.promote_btn);
        answerPurchase(activity);
        assertTrue(jobs().get(0).path("features").size() > 0);
    }

    @Test
    public void theJobOptionsEditSavesANewDescription() throws Exception {
        MainActivity activity = signIn(true);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        fillJob("Driver");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMJobProfileFragment.class);
        activity.onBackPressed();
        waitFor(EMViewPagerFragment.class);
        clickInList(R.id.options);
        EMJobOptionsMenu menu = (EMJobOptionsMenu) app.current().getChildFragmentManager().getFragments().get(0);
        RecyclerView actions = menu.getDialog().findViewById(R.id.list);
        actions.getChildAt(1).performClick();
        waitFor(EMJobEditFragment.class);

        app.type(R.id.job_description_edit, "Driver with a van licence");
        app.menu(R.id.action_save);
        waitFor(EMViewPagerFragment.class);
        assertEquals("Driver with a van licence", jobs().get(0).path("description").asText());
    }

    @Test
    public void theCompanyIsEditedFromTheProfileTab() throws Exception {
        signIn(true);
        ((androidx.viewpager.widget.ViewPager) app.view(R.id.pager)).setCurrentItem(3, false);
        OldScreens.idle();
        app.click(R.id.edit_company_button);
        waitFor(EMCompanyEditFragment.class);

        app.type(R.id.company_name_edit, "Bar Sol y Sombra");
        app.menu(R.id.menu_action_confirm);
        for (int i = 0; i < 100 && !"Bar Sol y Sombra".equals(call("GET", "user/company", null).path("info").path("name").asText()); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertEquals("Bar Sol y Sombra", call("GET", "user/company", null).path("info").path("name").asText());
    }
}
