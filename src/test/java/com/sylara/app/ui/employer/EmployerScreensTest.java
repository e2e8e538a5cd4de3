/*
 * Drives the employer side of the app end to end against the test backend and the billing helpers
 * from BillingForTests. setUp makes the backend ask PlayBillingService.isPaid whether a purchase
 * is paid, so a purchase counts only after setPaid(true), and listens on the app bus for crouton
 * titles; tearDown undoes both. A test prepares its account with raw HTTP calls through call,
 * signs in through the app's own auth service, then clicks through screens with OldScreens and the
 * local polling helpers, checking results on screen and in the backend's data. Purchases are
 * completed by answerPurchase, which feeds Play's answer back into the activity's
 * onActivityResult.
 */
package com.sylara.app.ui.employer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.chat.ChatMessagesFragment;
import com.sylara.app.ui.common.EMPhoneVerificationIntroFragment;
import com.sylara.app.ui.profile.JSProfileSettingsFragment;
import com.sylara.app.ui.employer.premium.EMEditJobCategoryFragment;
import com.sylara.app.ui.employer.premium.EmpOutActiveJobsDialog;
import com.sylara.app.ui.employer.premium.EmpPremiumJobsChooserDialog;
import com.sylara.app.ui.employer.premium.EmpPremiumJobseekersChooserDialog;
import com.sylara.app.ui.employer.premium.EmpPremiumOnboardingChooserDialog;
import com.sylara.app.ui.employer.premium.EmpPremiumOnboardingDialog;
import com.sylara.app.ui.employer.premium.EmpPremiumViewPagerFragment;
import com.sylara.app.ui.employer.premium.WelcomeToPremiumDialog;
import com.sylara.app.ui.onboarding.IntroFragment;
import com.sylara.app.ui.onboarding.LoginData;
import com.sylara.app.ui.onboarding.RegistrationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    /**
     * One shared Jackson mapper, used only to read response bodies into trees.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    private final OldScreens app = new OldScreens();
    private final List<String> croutons = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void crouton(CroutonShowEvent e) { croutons.add(e.title); }
    };
    private Backend backend;
    /**
     * Session token of the employer created in signIn; the token-less call overload sends it, and
     * leaves the header out while it is still null.
     */
    private String session;
    /**
     * The last purchase request answered, so the next answerPurchase waits for a newer request
     * instead of replaying the same one.
     */
    private ShadowActivity.IntentSenderRequest answered;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Set before any purchase happens, so the backend's check of a purchase goes through the
        // billing helper's paid flag.
        Backend.setPurchaseVerifier(PlayBillingService::isPaid);
        // The Play Store's billing service, here the stand-in.
        BillingForTests.installPlayStore();
        App.getBus().register(listener);
    }

    @After
    public void tearDown() {
        App.getBus().unregister(listener);
        app.close();
        // Paid flag and verifier are reset here, so a test that paid leaves the next test unpaid.
        BillingForTests.setPaid(false);
        Backend.setPurchaseVerifier(null);
    }

    // region the app as the employer uses it

    /**
     * A new employer (phone verified on the server when asked, these jobs posted) signs in by
     * e-mail; Starter opens the pager.
     */
    private MainActivity signIn(boolean phoneVerified, String... jobs) throws Exception {
        // The account is created directly on the backend at the given coordinates, outside the
        // app; its session token is kept for call.
        Profile registered = TestBackend.signUpEmployer(new Location(40.4168, -3.7038));
        session = registered.sessionToken;
        if (phoneVerified) {
            // Verification happens on the backend: the number is posted, then the code it recorded
            // as sent by SMS to that number is posted back.
            call("POST", "user/phone", "{\"phoneNumber\":\"+34600111222\"}");
            call("POST", "user/phone/verification", "{\"phoneVerificationCode\":\"" + backend.lastSms("+34600111222") + "\"}");
        }
        for (String job : jobs) {
            // Jobs are posted before launch so the app finds them on its first load; the
            // description goes into the JSON as is, so test descriptions carry no quote or
            // backslash.
            call("POST", "user/jobs", "{\"description\":\"" + job + "\",\"location\":{\"lat\":40.4168,\"lng\":-3.7038}}");
        }
        App.getAppState().setDevicePosition(new Position(new Location(40.4168, -3.7038), "ES", "Madrid", "Puerta del Sol"));

        MainActivity activity = app.launch();
        // Sign-in runs through the app's own auth service, executed at once on the test thread;
        // the pager must then already be showing.
        EMAuthIntentService.startEmailLogin(activity, new LoginData(registered.email, "secret1"));
        OldScreens.runStartedService();
        assertTrue(app.current() instanceof EMViewPagerFragment);
        return activity;
    }

    /** A new employer registers by e-mail with its company, as the company-creation screen sends it; Starter opens the pager. */
    private MainActivity register() throws Exception {
        Position at = new Position(new Location(40.4168, -3.7038), "ES", "Madrid", "Puerta del Sol");
        // Role and device position are set before launch, and the company takes the same position.
        App.getAppState().userPreferences.setRole(Role.Employer);
        App.getAppState().setDevicePosition(at);
        CompanyInfo company = new CompanyInfo();
        company.name = "Bar Sol";
        company.setPosition(at);
        MainActivity activity = app.launch();
        EMAuthIntentService.startEmailRegistration(activity, new RegistrationData(null, "Eva", "Ruiz",
                UUID.randomUUID() + "@example.com", "secret1"), company);
        OldScreens.runStartedService();
        // After a fresh registration the app shows the premium pager, whose onboarding dialog the
        // registration tests read.
        waitFor(EmpPremiumViewPagerFragment.class);
        return activity;
    }

    /** The backend's answer (its data) to a call made with the employer's session, as test code. */
    private JsonNode call(String method, String path, String body) throws Exception {
        return call(session, method, path, body);
    }

    private JsonNode call(String token, String method, String path, String body) throws Exception {
        // The path is appended to the backend's base URL under v1/.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("X-Session-Token", token);
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Error statuses are read from the error stream, so the JSON body is parsed either way;
        // path returns a missing node rather than null when there is no data, so chained path
        // calls do not throw.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.readTree(in).path("data");
        }
    }

    private JsonNode jobs() throws Exception {
        return call("GET", "user/jobs", null);
    }

    /** A jobseeker at this place registers on the backend (as test code); its profile with its session. */
    private JsonNode jobseeker(String name, double lat, double lng) throws Exception {
        // Posted with no session; the answer is the new profile, whose sessionToken authorises the
        // follow-up calls.
        JsonNode seeker = call(null, "POST", "auth/plain/register", "{\"userType\":1,\"firstname\":\"" + name
                + "\",\"email\":\"" + UUID.randomUUID() + "@example.com\",\"password\":\"secret1\"}");
        // The jobseeker's own session sets its profile text and location.
        call(seeker.path("sessionToken").asText(), "POST", "user/profile",
                "{\"about\":\"Two summers as a waiter\",\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}");
        return seeker;
    }

    /** The jobseeker applies to the employer's first job. */
    private void apply(JsonNode seeker) throws Exception {
        // jobs() runs with the employer's session, so the target is the employer's first job,
        // while the application is posted with the jobseeker's session.
        call(seeker.path("sessionToken").asText(), "POST", "user/applications/status/" + jobs().get(0).path("id").asLong(),
                "{\"jobApplicantId\":" + seeker.path("id").asLong() + ",\"applicationStatus\":1}");
    }

    /** The status of the employer's first job's applications, as the backend holds them. */
    private String statuses() throws Exception {
        StringBuilder all = new StringBuilder();
        // Each applicant becomes name=status, joined by spaces and trimmed, so a single applicant
        // with status 2 reads as name=2.
        for (JsonNode a : call("GET", "user/jobs/applicants?includeExpiredApplications=true", null)) {
            all.append(a.path("firstname").asText()).append('=').append(a.path("applicationInfo").path("status").asInt()).append(' ');
        }
        return all.toString().trim();
    }

    /** The texts of this view in the rows of the current screen's list with this id, once there are some. */
    private List<String> rows(int listId, int id) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Polls until some matching text is found or about five seconds pass; only shown TextViews
        // count, and an empty result means nothing showed in time.
        for (int i = 0; i < 250 && texts.isEmpty(); i++) {
            Thread.sleep(20);
            OldScreens.idle();
            RecyclerView list = app.current().getView().findViewById(listId);
            for (int p = 0; list != null && p < list.getChildCount(); p++) {
                View v = list.getChildAt(p).findViewById(id);
                if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Shows this tab of the employer pager; the rows of its list, once there are some. */
    private RecyclerView tab(int index, Class<?> screen) throws InterruptedException {
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(index, false);
        // Stays null until the tab fragment has a view; the loop ends once that list has child
        // rows or after 250 tries, so the result may be null or empty.
        RecyclerView list = null;
        for (int i = 0; i < 250 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            OldScreens.idle();
            // The pager's tabs are child fragments of the current screen; the one of the wanted
            // class that has a view supplies the list.
            for (Fragment tab : app.current().getChildFragmentManager().getFragments()) {
                if (screen.isInstance(tab) && tab.getView() != null) list = tab.getView().findViewById(R.id.list);
            }
        }
        return list;
    }

    /** The dialog or sheet of this type that a screen shows, in whichever fragment manager it was shown. */
    private <T extends Fragment> T shown(Class<T> type) {
        // The search starts from the current screen's parent manager and goes down, because a
        // dialog may be shown by a nested fragment.
        T found = find(type, app.current().getParentFragmentManager());
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static <T> T find(Class<T> type, FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth first: a fragment of the type is returned as found, otherwise only fragments
            // that are added are searched inside, since a fragment not yet attached cannot give
            // its child manager.
            T inner = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(type, f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Clicks a view of the current screen (screens under it keep theirs). */
    private void tap(int id) {
        // Searches the current screen's view, not the activity's, because a screen underneath may
        // hold a view with the same id.
        app.current().getView().findViewById(id).performClick();
        OldScreens.idle();
    }

    private void waitFor(Class<?> screen) throws InterruptedException {
        OldScreens.waitFor(() -> screen.isInstance(app.current()));
        // The message names the expected screen and the one shown, so a wrong turn is visible in
        // the failure.
        assertTrue("expected " + screen.getSimpleName() + ", showing " + app.current(), screen.isInstance(app.current()));
    }

    /** Clicks the first row of the current screen's list whose view with this id exists (or that row's view with the other id). */
    private void clickInList(int id, int... other) throws InterruptedException {
        // Up to 250 tries of about 20 ms; every tenth try scrolls half the list's height so rows
        // further down get created.
        for (int i = 0; i < 250; i++) {
            RecyclerView list = app.current().getView().findViewById(R.id.list);
            for (int p = 0; list != null && p < list.getChildCount(); p++) {
                View target = list.getChildAt(p).findViewById(id);
                if (target != null) {
                    (other.length == 0 ? target : list.getChildAt(p).findViewById(other[0])).performClick();
                    OldScreens.idle();
                    return;
                }
            }
            // Rows below the screen's end are shown by scrolling, as the employer would.
            if (list != null && i % 10 == 9) list.scrollBy(0, list.getHeight() / 2);
            Thread.sleep(20);
            OldScreens.idle();
        }
        // The failure names the id's resource entry so the missing row is recognisable.
        throw new AssertionError("no row with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Fills the post-job form: a description and the first job category. */
    private void fillJob(String description) throws InterruptedException {
        app.type(R.id.job_description_edit, description);
        app.click(R.id.job_category_layout);
        waitFor(EMEditJobCategoryFragment.class);
        // Clicking the first category row picks it and returns to the form, which callers then
        // wait for.
        clickInList(R.id.job_category_txt);
    }

    /** Answers the Play purchase screen the billing helper opened, as Play would. */
    private void answerPurchase(MainActivity activity) throws Exception {
        ShadowActivity.IntentSenderRequest request = null;
        // Waits for a request other than the one answered last: each purchase opens Play's screen
        // through a new IntentSender request.
        for (int i = 0; i < 250 && (request == null || request == answered); i++) {
            Thread.sleep(20);
            OldScreens.idle();
            request = shadowOf(activity).getLastIntentSenderRequest();
        }
        assertTrue("no purchase screen", request != null && request != answered);
        answered = request;
        // Sending the request starts the activity behind it; that started intent is read back as
        // Play's answer.
        request.send();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // onActivityResult is protected, so it is called by reflection with the request's code; a
        // RESPONSE_CODE of 0 becomes RESULT_OK and anything else, or none (read as 1),
        // RESULT_CANCELED.
        result.invoke(activity, request.requestCode,
                answer.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        // About a second of idling lets the app's follow-up work on the purchase run before the
        // test reads the backend.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
    }

    /** Buys premium from a chooser, once Play has told its price; Play answers as it was set up. */
    private void buyPremium(DialogFragment chooser, MainActivity activity) throws Exception {
        RecyclerView prices = chooser.getDialog().findViewById(R.id.list);
        // Waits until the first row has a price view, which shows only once Play has answered the
        // price query.
        for (int i = 0; i < 250 && (prices.getChildCount() == 0 || prices.getChildAt(0).findViewById(R.id.price) == null); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        // The first offer's price as the billing helpers report it must appear formatted in the
        // chooser.
        assertEquals("€29.99", ((TextView) prices.getChildAt(0).findViewById(R.id.price)).getText().toString());
        chooser.getDialog().findViewById(R.id.go_premium_btn).performClick();
        answerPurchase(activity);
    }

    /** Posts a free job from the my-jobs tab; with promotions on sale the app goes on to promote it. */
    private void postJob(String description) throws InterruptedException {
        // Leaves the caller on the promote screen that follows publishing.
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);
        fillJob(description);
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMPromoteJobFragment.class);
    }

    // endregion

    @Test
    public void theEmployerPagerOpensOnMyJobsWithItsFourTabs() throws Exception {
        signIn(false);
        // The tab layout's first child is its strip of tab views, so its child count is the number
        // of tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) app.view(R.id.tab_layout)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertNotNull(app.view(R.id.post_job));
    }

    @Test
    public void aFreeJobNeedsACategoryThenPostsAndOffersItsPromotion() throws Exception {
        signIn(true);
        app.click(R.id.post_job);
        waitFor(EMPostJobFragment.class);

        app.type(R.id.job_description_edit, "Waiter for the summer terrace");
        // Publishing without a category posts a crouton with that message and sends nothing, as
        // the job count of zero shows.
        app.menu(R.id.action_publish);
        assertTrue(croutons.contains(RuntimeEnvironment.getApplication().getString(R.string.job_category_is_not_selected)));
        assertEquals(0, jobs().size());

        fillJob("Waiter for the summer terrace");
        waitFor(EMPostJobFragment.class);
        app.menu(R.id.action_publish);
        waitFor(EMPromoteJobFragment.class);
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

        // Publishing with an unverified phone leads to the verification intro and no job reaches
        // the backend.
        waitFor(EMPhoneVerificationIntroFragment.class);
        assertEquals(0, jobs().size());
    }

    @Test
    public void pastTheFreeJobsAPaidPostIsRefusedUnpaidAndPostedWhenPaid() throws Exception {
        MainActivity activity = signIn(true);
        postJob("Barista");
        activity.onBackPressed();
        waitFor(EMViewPagerFragment.class);
        // After one free job canPostFreeJob is false, so the next post goes through the paid-job
        // dialog.
        assertFalse(App.getAppState().userPreferences.canPostFreeJob());

        // The free plan holds one job: the next post is the paid one, after the limit dialog.
        app.click(R.id.post_job);
        OldScreens.idle();
        shown(PostPaidJobDialog.class).getDialog().findViewById(R.id.pay_btn).performClick();
        waitFor(EMPostPaidJobFragment.class);
        fillJob("Second barista");
        waitFor(EMPostPaidJobFragment.class);

        app.menu(R.id.action_publish);
        answerPurchase(activity);
        // Unpaid, the backend refuses the purchase and the job count stays at one.
        assertEquals("unpaid: refused, the limit holds", 1, jobs().size());
        assertFalse(App.getAppState().userPreferences.canPostFreeJob());

        // Paid from here on; publishing again from the same form starts a new request, which
        // answerPurchase tells apart from the answered one.
        BillingForTests.setPaid(true);
        app.menu(R.id.action_publish);
        answerPurchase(activity);
        assertEquals(2, jobs().size());
        // Once posted, the paid form gives way to the job's promotion, as the free one does.
        waitFor(EMPromoteJobFragment.class);
    }

    @Test
    public void promotingAJobStaysUnpromotedUnpaidAndIsPromotedWhenPaid() throws Exception {
        MainActivity activity = signIn(true);
        postJob("Receptionist");

        // The first promotion row is selected by clicking its root, found through its selection
        // indicator.
        clickInList(R.id.promote_job_selection_indicator, R.id.root);
        app.click(R.id.promote_btn);
        answerPurchase(activity);
        // Unpaid, the job's features have no promotionExpires; once paid, the job carries at least
        // one feature.
        assertFalse(jobs().get(0).path("features").has("promotionExpires"));

        BillingForTests.setPaid(true);
        app.click(R.id.promote_btn);
        answerPurchase(activity);
        assertTrue(jobs().get(0).path("features").size() > 0);
    }

    @Test
    public void theJobOptionsEditSavesANewDescription() throws Exception {
        MainActivity activity = signIn(true);
        postJob("Driver");
        activity.onBackPressed();
        waitFor(EMViewPagerFragment.class);
        clickInList(R.id.options);
        RecyclerView actions = shown(EMJobOptionsMenu.class).getDialog().findViewById(R.id.list);
        // The second action in the job options menu opens the edit screen.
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
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(3, false);
        // Index 3 is the tab holding the edit-company button.
        OldScreens.idle();
        app.click(R.id.edit_company_button);
        waitFor(EMCompanyEditFragment.class);

        app.type(R.id.company_name_edit, "Bar Sol y Sombra");
        app.menu(R.id.menu_action_confirm);
        // The save reaches the backend asynchronously, so the company name is polled up to 100
        // times before it is asserted.
        for (int i = 0; i < 100 && !"Bar Sol y Sombra".equals(call("GET", "user/company", null).path("info").path("name").asText()); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertEquals("Bar Sol y Sombra", call("GET", "user/company", null).path("info").path("name").asText());
    }

    @Test
    public void logOutFromTheProfileTabsSettingsShowsTheIntro() throws Exception {
        signIn(true);
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(3, false);
        OldScreens.idle();
        // The settings item is triggered through the current screen's own toolbar, which toolbar()
        // checks is the one on screen.
        app.toolbar().getMenu().performIdentifierAction(R.id.menu_settings, 0);
        waitFor(JSProfileSettingsFragment.class);

        app.click(R.id.logout_button);
        // The right button of the logout confirmation confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        waitFor(IntroFragment.class);
        assertFalse(App.getAppState().isAuthorized());
    }

    @Test
    public void theApplicantsOfAJobAreFilteredToTheNearbyOnes() throws Exception {
        signIn(true, "Waiter");
        // Two applicants: one close to the job's coordinates, one far away, so only one passes the
        // nearby filter.
        apply(jobseeker("Ana", 40.42, -3.70));
        apply(jobseeker("Luis", 41.39, 2.17));
        clickInList(R.id.my_job_list_item);
        waitFor(EMApplicantsFragment.class);

        // A chip for each filter that some applicant passes, with its count.
        assertEquals(Arrays.asList("Nearby", "Unread"), rows(R.id.filters, R.id.title));
        RecyclerView filters = app.current().getView().findViewById(R.id.filters);
        // Joins the first two chips' counters: one applicant for the first chip and two for the
        // second read as 1 of 2.
        assertEquals("1 of 2", ((TextView) filters.getChildAt(0).findViewById(R.id.counter)).getText() + " of "
                + ((TextView) filters.getChildAt(1).findViewById(R.id.counter)).getText());
        View nearby = filters.getChildAt(0);
        nearby.performClick();
        OldScreens.idle();
        assertEquals(Collections.singletonList("Ana"), rows(R.id.list, R.id.name));
    }

    @Test
    public void anApplicantIsShortlistedThenRejectedFromTheShortlistAndChattedWith() throws Exception {
        signIn(true, "Cook");
        apply(jobseeker("Ana", 40.42, -3.70));
        clickInList(R.id.my_job_list_item);
        waitFor(EMApplicantsFragment.class);
        clickInList(R.id.applicant_list_item);
        waitFor(EMApplicantFragment.class);
        tap(R.id.shortlist_button);
        // The shortlist update reaches the backend asynchronously, so statuses is polled up to 100
        // times until it matches.
        for (int i = 0; i < 100 && !statuses().equals("Ana=2"); i++) OldScreens.idle();
        assertEquals("Ana=2", statuses());

        app.current().getActivity().onBackPressed();
        waitFor(EMApplicantsFragment.class);
        // Back on the applicants list, this button opens the shortlisted applicants screen.
        tap(R.id.shortlist_button);
        waitFor(EMShortlistedApplicantsFragment.class);
        assertEquals(Collections.singletonList("Ana"), rows(R.id.list, R.id.name));
        clickInList(R.id.applicant_list_item);
        waitFor(EMApplicantFragment.class);
        tap(R.id.reject_button);
        for (int i = 0; i < 100 && !statuses().equals("Ana=9"); i++) OldScreens.idle();
        assertEquals("Ana=9", statuses());

        tap(R.id.chat_btn);
        waitFor(ChatMessagesFragment.class);
    }

    @Test
    public void theChatsTabListsAJobseekersMessageAndOpensTheChat() throws Exception {
        signIn(true, "Waiter");
        JsonNode ana = jobseeker("Ana", 40.42, -3.70);
        // The jobseeker sends the message straight to the backend, addressed to the employer's id
        // read with the employer's session.
        call(ana.path("sessionToken").asText(), "POST", "chat/send", "{\"recipientId\":" + call("GET", "user/profile", null).path("id")
                + ",\"text\":{\"type\":0,\"data\":{\"text\":\"Is the job still open?\"}}}");
        // The message's push, tapped, shows the chats page.
        app.newIntent(new Intent(app.activity(), MainActivity.class).addCategory(RouterTransaction.CATEGORY_PUSH)
                .setType(MessageType.Message.getValue()));
        // The push intent switches the pager to index 1, the chats tab.
        assertEquals(1, ((ViewPager) app.view(R.id.pager)).getCurrentItem());
        // tab waits until the chats list has rows; the first row is the conversation just started.
        View row = tab(1, EMChatRoomsFragment.class).getChildAt(0);
        assertEquals("Is the job still open?", ((TextView) row.findViewById(R.id.message_txt)).getText().toString());
        row.findViewById(R.id.root_layout).performClick();
        waitFor(ChatMessagesFragment.class);
    }

    @Test
    public void outOfActiveJobsPremiumIsRefusedUnpaidAndSubscribedWhenPaid() throws Exception {
        MainActivity activity = signIn(true, "Waiter");
        // A market where no extra job is sold: past the free plan's job, only premium is offered.
        App.getAppState().userPreferences.getFeatureSettings().featuresAvailable.get()
                .removeIf(f -> f.getFeatureTypes().contains("PostPaidJob"));
        // Over the free plan's job and with no paid-job offer left, posting shows the
        // out-of-active-jobs dialog instead.
        app.click(R.id.post_job);
        shown(EmpOutActiveJobsDialog.class).getDialog().findViewById(R.id.go_premium_btn).performClick();
        OldScreens.idle();
        DialogFragment chooser = shown(EmpPremiumJobsChooserDialog.class);
        buyPremium(chooser, activity);
        // Unpaid, the first subscription stays MOBILE_FREE and free posting stays closed; after
        // setPaid the same chooser buys again and the subscription becomes PREMIUM_MONTH.
        assertEquals("MOBILE_FREE", call("GET", "user/settings", null).path("subscriptions").get(0).path("name").asText());
        assertFalse(App.getAppState().userPreferences.canPostFreeJob());

        BillingForTests.setPaid(true);
        buyPremium(chooser, activity);
        assertEquals("PREMIUM_MONTH", call("GET", "user/settings", null).path("subscriptions").get(0).path("name").asText());
        assertTrue(App.getAppState().userPreferences.canPostFreeJob());
    }

    @Test
    public void theSearchTabFindsAJobseekerWhosePreviewOpensAChat() throws Exception {
        signIn(true, "Waiter");
        jobseeker("Ana", 40.42, -3.70);
        // Index 2 is the search tab; its first row must be the jobseeker just registered.
        View row = tab(2, EMSearchFragment.class).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.name_text)).getText().toString().startsWith("Ana"));
        row.performClick();
        waitFor(EMJobseekerPreviewFragment.class);
        tap(R.id.message_button);
        waitFor(ChatMessagesFragment.class);
    }

    @Test
    public void theFreePlansSearchIsCappedAndPremiumIsRefusedUnpaid() throws Exception {
        MainActivity activity = signIn(true, "Waiter");
        // Fifty-one jobseekers, one more than the fifty rows the free search shows.
        for (int i = 0; i < 51; i++) jobseeker("Seeker" + i, 40.42, -3.70);
        RecyclerView list = tab(2, EMSearchFragment.class);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 51; i++) {
            // Scrolling near the end makes the list load further pages until it holds 51 items,
            // fifty jobseekers and the premium row.
            list.scrollToPosition(list.getAdapter().getItemCount() - 2);
            Thread.sleep(20);
            OldScreens.idle();
        }
        // 50 jobseekers, then the premium offer in place of the rest.
        assertEquals(51, list.getAdapter().getItemCount());
        list.scrollToPosition(50);
        OldScreens.idle();
        // Position 50 was scrolled into view first, so the layout manager has a view for the
        // premium row.
        list.getLayoutManager().findViewByPosition(50).findViewById(R.id.go_premium_btn).performClick();
        OldScreens.idle();
        buyPremium(shown(EmpPremiumJobseekersChooserDialog.class), activity);
        assertEquals("MOBILE_FREE", call("GET", "user/settings", null).path("subscriptions").get(0).path("name").asText());
        // Unpaid, the subscription stays MOBILE_FREE and search remains unavailable.
        assertFalse(App.getAppState().userPreferences.isSearchAvailable());
    }

    @Test
    public void aNewEmployerIsOfferedPremiumOverTheFreePlansLimitsAndMayStayFree() throws Exception {
        register();
        Dialog onboarding = shown(EmpPremiumOnboardingDialog.class).getDialog();
        View choose = onboarding.findViewById(R.id.free_account_choose);
        // The active-jobs text is read from the free option's parent, the card describing the free
        // plan.
        assertEquals("1 active job", ((TextView) ((View) choose.getParent()).findViewById(R.id.active_jobs)).getText().toString());
        choose.performClick();
        OldScreens.idle();
        // Choosing the free plan removes the onboarding dialog from the fragment managers.
        assertNull(find(EmpPremiumOnboardingDialog.class, app.current().getParentFragmentManager()));
    }

    @Test
    public void premiumTakenFromTheOnboardingIsWelcomedWithItsDaysWhenPaid() throws Exception {
        MainActivity activity = register();
        shown(EmpPremiumOnboardingDialog.class).getDialog().findViewById(R.id.premium_account_choose).performClick();
        OldScreens.idle();
        // Paid before buying, so the first purchase succeeds and the welcome dialog follows.
        BillingForTests.setPaid(true);
        buyPremium(shown(EmpPremiumOnboardingChooserDialog.class), activity);
        Dialog welcome = shown(WelcomeToPremiumDialog.class).getDialog();
        assertEquals("You got 30 days of premium", ((TextView) welcome.findViewById(R.id.description)).getText().toString());
        welcome.findViewById(R.id.lets_get_started_button).performClick();
        OldScreens.idle();
        // Starting from the welcome dialog removes it from the fragment managers.
        assertNull(find(WelcomeToPremiumDialog.class, app.current().getParentFragmentManager()));
    }
}
