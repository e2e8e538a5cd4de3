/*
 * End-to-end Robolectric checks of the jobseeker screens. Each test first posts jobs through
 * TestBackend, each from a newly signed-up employer. It then signs a jobseeker in with
 * signInAndStart and drives the UI through the OldScreens helpers. Results are read back through
 * screen(), which joins the current fragment's class name with its visible texts, and row(), which
 * forces a list layout so its rows exist. The app state is global through App, and close() runs
 * after every test to shut the launched app down.
 */
package com.sylara.app.ui.jobseeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.AuthorizationEvent;
import com.sylara.app.rocky.controls.RockySurfaceDialog;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.common.JTLocationSearchFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.JTSelectLocationFragment;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.ui.profile.JTMultilineTextEditFragment;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobseeker side from the app's start against the backend stand-in, which holds jobs posted
 * by employers in Madrid: choosing a city when no position is known, the job list near the user,
 * searching and the category chooser, a job's detail (its map and photo, applying, sharing, a
 * complaint, its company), the applications and chat tabs, and the job list's widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class JobseekerTest {
    /**
     * Known device position for most tests; the posted jobs lie within a few hundred metres of it.
     * The map check in pickMadridOnTheMap expects these same coordinates printed to five decimals.
     */
    private static final Position MADRID = new Position(new Location(40.4165, -3.70256), "ES", "Madrid", "Gran Via 1");
    /**
     * JUnit builds a new instance for each test, so each test gets its own OldScreens.
     */
    private final OldScreens app = new OldScreens();

    /**
     * Runs even when a test fails, so one test's launched app cannot carry over into the next.
     */
    @After
    public void close() {
        app.close();
    }

    /** Posts a job in the category through the backend's API as a new employer (one free job each); the employer. */
    private static Profile postJob(String description, double lat, double lng, String category) throws Exception {
        // A new employer is signed up for every job, and the job's coordinates also serve as that
        // employer's location.
        Profile owner = TestBackend.signUpEmployer(new Location(lat, lng));
        // The company name is "Cafe " plus the description, which is why later tests look for
        // texts like "Cafe Cashier". The single category goes in as the only tag.
        TestBackend.post(owner, "user/jobs", "{\"description\":\"" + description + "\",\"companyName\":\"Cafe " + description + "\",\"city\":\"Madrid\","
                + "\"countryCode\":\"ES\",\"address\":\"Calle Mayor 5\",\"tags\":[\"" + category + "\"],"
                + "\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}");
        return owner;
    }

    /**
     * Jobs posted without a category are tagged "waiter".
     */
    private static Profile postJob(String description, double lat, double lng) throws Exception {
        return postJob(description, lat, lng, "waiter");
    }

    /** Signs in a jobseeker as the sign-in screens do, and lets Starter pick the first screen. */
    private Profile signInAndStart(Position known) throws Exception {
        Profile profile = TestBackend.signIn();
        // Marks the profile as online now before it is stored as the current user.
        profile.lastOnline = com.sylara.app.utils.date.DateTime.now();
        App.getAppState().updateProfile(profile);
        // A null position leaves no device position set, which makes the app open the city chooser
        // first.
        if (known != null) App.getAppState().setDevicePosition(known);
        // The app is launched before the authorization event is posted, so a screen exists to
        // react to it.
        app.launch();
        App.getBus().post(new AuthorizationEvent(profile, false));
        // Lets the event handlers and the fragment transaction they start run, so app.current() is
        // the first real screen.
        OldScreens.idle();
        return profile;
    }

    private String screen() {
        // Used both as a wait condition and as the assertion message, so a failure prints what was
        // on screen.
        return app.current().getClass().getSimpleName() + ": " + OldScreens.texts(app.current().getView());
    }

    /** The row of the current screen's list that holds the view (showing the text, if given), once laid out. */
    private View row(int id, String text) {
        // Looks the list up on the current fragment each call, so it follows screen changes
        // between polls.
        RecyclerView list = app.current().getView().findViewById(R.id.list);
        // Without a forced layout the list may have no child views to search.
        layOut(list);
        // Only attached children are checked, so a row is found only if layOut made room for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // When a text is given, the view with that id must be a TextView. The row's root is
            // returned so callers can click it or search inside it.
            if (v != null && (text == null || text.contentEquals(((TextView) v).getText()))) return list.getChildAt(i);
        }
        // Null tells waitFor to keep polling.
        return null;
    }

    /** Lays the list out tall enough for all its rows. */
    private static void layOut(View list) {
        // Exactly 1080 by 50000 pixels, so every row of a short test list gets bound. Rows past
        // 50000 pixels would stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
    }

    /** Waits for the job in the list and opens its detail. */
    private void openJob(String description) throws InterruptedException {
        // The row is looked up again after the wait rather than kept, since each row() call lays
        // the list out anew.
        OldScreens.waitFor(() -> row(R.id.title_text, description) != null);
        row(R.id.title_text, description).performClick();
        OldScreens.idle();
        assertTrue(app.current() instanceof JSJobProfileFragment);
    }

    /** On the map picker: Madrid from the city list, then saved once its address is looked up. */
    private void pickMadridOnTheMap() throws InterruptedException {
        assertTrue(app.current() instanceof JTMapFragment);
        app.menu(R.id.action_search);
        assertTrue(app.current() instanceof JTLocationSearchFragment);
        app.type(R.id.search_field, "Mad");
        OldScreens.waitFor(() -> row(R.id.city_txt, "Madrid") != null);
        // The click goes to the city text inside the row, not to the row itself.
        row(R.id.city_txt, "Madrid").findViewById(R.id.city_txt).performClick();
        OldScreens.idle();
        assertTrue(app.current() instanceof JTMapFragment);
        assertTrue(screen(), screen().contains("Map at 40.41650, -3.70256"));
        // Clicking save before it is enabled would have no effect, so the test polls until it is.
        OldScreens.waitFor(() -> app.view(R.id.save_location_btn).isEnabled());
        app.click(R.id.save_location_btn);
    }

    @Test
    public void withNoPositionTheCityIsPickedOnTheMapFromTheCityList() throws Exception {
        // The job sits about 50 metres from the Madrid point.
        postJob("Barista", 40.4170, -3.7030);
        signInAndStart(null);
        // With no known position, the first screen is the location chooser.
        assertTrue(app.current() instanceof JTSelectLocationFragment);

        app.click(R.id.select_location_btn);
        pickMadridOnTheMap();
        OldScreens.waitFor(() -> app.current() instanceof JSViewPagerFragment);
        // The picked city is stored as the last search position, which the job list then searches
        // around.
        assertEquals("Madrid", App.getAppState().userPreferences.getLastSearchPosition().getCity());
        OldScreens.waitFor(() -> screen().contains("Barista"));
        assertTrue(screen().contains("Barista"));
    }

    @Test
    public void withNoJobsNearbyTheCityIsChangedToOneWithJobs() throws Exception {
        postJob("Florist", 40.4169, -3.7035);
        // Valencia has no posted jobs, so the list offers to change the location.
        signInAndStart(new Position(new Location(39.4699, -0.3763), "ES", "Valencia", "Plaza del Ayuntamiento"));
        // isShown also requires every ancestor to be visible, not just the button.
        OldScreens.waitFor(() -> app.view(R.id.change_location_btn) != null && app.view(R.id.change_location_btn).isShown());
        app.click(R.id.change_location_btn);
        pickMadridOnTheMap();
        OldScreens.waitFor(() -> row(R.id.title_text, "Florist") != null);
        assertEquals("Madrid", App.getAppState().userPreferences.getLastSearchPosition().getCity());
        assertTrue(screen(), row(R.id.title_text, "Florist") != null);
    }

    @Test
    public void theJobListShowsTheJobsNearTheUserAndAJobOpensWithItsMap() throws Exception {
        postJob("Waiter", 40.4180, -3.7000);
        postJob("Cook", 40.4200, -3.7100);
        signInAndStart(MADRID);
        assertTrue(app.current() instanceof JSViewPagerFragment);
        OldScreens.waitFor(() -> screen().contains("Cook"));
        assertTrue(screen(), screen().contains("Waiter"));
        openJob("Cook");
        // The marker text carries the Cook job's own coordinates, which shows the detail map is
        // centred on the opened job.
        OldScreens.waitFor(() -> screen().contains("marker at 40.42000, -3.71000"));
        assertTrue(screen(), screen().contains("marker at 40.42000, -3.71000"));
    }

    @Test
    public void applyingFromTheJobShowsInMyApplications() throws Exception {
        postJob("Cashier", 40.4160, -3.7020);
        signInAndStart(MADRID);
        openJob("Cashier");
        // The apply button stays disabled until the job detail has loaded.
        OldScreens.waitFor(() -> app.view(R.id.status_action_btn_layout).isEnabled());

        app.click(R.id.status_action_btn_layout);
        OldScreens.waitFor(() -> screen().contains("You will hear back"));
        // The backend stand-in gives an application 30 days, shown in hours.
        assertTrue(screen(), screen().contains("You will hear back in 719:"));

        // Back returns to the pager that holds the jobseeker tabs.
        app.current().getActivity().onBackPressed();
        OldScreens.idle();
        ((JSViewPagerFragment) app.current()).getChildFragmentManager().executePendingTransactions();
        ((androidx.viewpager.widget.ViewPager) app.view(R.id.pager)).setCurrentItem(1);
        OldScreens.waitFor(() -> screen().contains("Cafe Cashier"));
        assertTrue(screen().contains("Cafe Cashier"));
    }

    @Test
    public void aProfileFilledFromTheWidgetShowsHowCompleteItIs() throws Exception {
        postJob("Porter", 40.4161, -3.7021);
        signInAndStart(MADRID);
        // The widget's requests rotate with each job opened; this one asks for the about text.
        Paper.book().write(JSJobProfileFragment.FILL_PROFILE_ITEMS_OFFSET_KEY, 0);
        openJob("Porter");
        OldScreens.waitFor(() -> app.view(R.id.status_action_btn_layout).isEnabled());
        app.click(R.id.status_action_btn_layout);
        OldScreens.waitFor(() -> screen().contains("of your profile is still missing"));

        // The widget's action opens the editor for the requested field.
        app.click(R.id.action_container);
        assertTrue(app.current() instanceof JTMultilineTextEditFragment);
        app.type(R.id.edit_text, "Porter for five years");
        app.menu(R.id.action_save);
        // Only the about text is filled in, worth 20 of 100.
        OldScreens.waitFor(() -> screen().contains("Your profile is"));
        assertTrue(screen(), screen().contains("Your profile is 20% complete"));
    }

    @Test
    public void aSearchFindsTheMatchingJobAndAnUnknownWordFindsNone() throws Exception {
        postJob("Driver", 40.4150, -3.7050);
        signInAndStart(MADRID);
        app.menu(R.id.action_search);
        assertTrue(app.current() instanceof JSChooseCategoriesFragment);

        app.type(R.id.search_field, "Driver");
        ((TextView) app.view(R.id.search_field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OldScreens.idle();
        assertTrue(app.current() instanceof JSJobSearchFragment);
        OldScreens.waitFor(() -> screen().contains("Cafe Driver"));
        assertTrue(screen(), screen().contains("Cafe Driver"));

        // Back returns to the category chooser, whose search field takes the second word.
        app.current().getActivity().onBackPressed();
        OldScreens.idle();
        app.type(R.id.search_field, "astronaut");
        ((TextView) app.view(R.id.search_field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Accepts either capitalisation of the empty-result message.
        OldScreens.waitFor(() -> screen().contains("No jobs found") || screen().contains("no jobs"));
        // The empty result must still show the word that was searched for.
        assertTrue(screen(), screen().contains("astronaut"));
    }

    @Test
    public void aChosenCategoryShowsItsJobsOnly() throws Exception {
        // The tag "cook" is shown in the chooser as "Cook".
        postJob("Chef", 40.4171, -3.7041, "cook");
        postJob("Porter", 40.4172, -3.7042, "warehouse");
        signInAndStart(MADRID);
        app.menu(R.id.action_search);
        // The chooser lists the categories by name, so the wait holds until they have loaded.
        OldScreens.waitFor(() -> row(R.id.name, "Cook") != null);
        row(R.id.name, "Cook").performClick();
        OldScreens.idle();
        assertTrue(app.current() instanceof JSJobSearchFragment);
        OldScreens.waitFor(() -> screen().contains("Cafe Chef"));
        assertTrue(screen(), screen().contains("Cafe Chef") && !screen().contains("Cafe Porter"));
    }

    @Test
    public void aJobsCategoryOpensTheSearchForIt() throws Exception {
        postJob("Grill cook", 40.4173, -3.7043, "cook");
        postJob("Packer", 40.4174, -3.7044, "warehouse");
        signInAndStart(MADRID);
        // Waits for a list row that holds a pager, a sign that the job list has loaded.
        OldScreens.waitFor(() -> row(R.id.view_pager, null) != null);
        openJob("Grill cook");
        // The detail shows the category's label, not the raw "cook" tag.
        assertEquals("Cook", ((TextView) app.view(R.id.job_category)).getText().toString());
        app.click(R.id.job_category);
        assertTrue(app.current() instanceof JSJobSearchFragment);
        // The search opens with the category as its key.
        assertEquals("Cook", ((TextView) app.view(R.id.search_key)).getText().toString());
        OldScreens.waitFor(() -> screen().contains("Cafe Grill cook"));
        assertTrue(screen(), screen().contains("Cafe Grill cook") && !screen().contains("Cafe Packer"));
    }

    @Test
    public void aJobIsSharedThroughTheChooser() throws Exception {
        postJob("Baker", 40.4163, -3.7033);
        // Registers an app that answers plain-text ACTION_SEND, so the share has a target to
        // resolve.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "org.example.messenger";
        sharer.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        signInAndStart(MADRID);
        openJob("Baker");
        // Share is on the job's own toolbar, the one on screen.
        app.toolbar().getMenu().performIdentifierAction(R.id.toolbar_share_item, 0);
        // Sharing starts a chooser that wraps the send intent, so the shared text is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain a job link path.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("/jobs/"));
    }

    @Test
    public void aComplaintAboutAJobIsSentAndThanked() throws Exception {
        postJob("Dishwasher", 40.4164, -3.7034);
        signInAndStart(MADRID);
        openJob("Dishwasher");
        app.click(R.id.report_button);
        // The report button opens a dialog listing complaint reasons.
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.list);
        // The dialog's list also needs a forced layout before its first reason can be clicked.
        layOut(list);
        list.getChildAt(0).findViewById(R.id.complaint_reason_txt).performClick();
        // Choosing a reason replaces the dialog with a new one once the complaint is sent.
        OldScreens.waitFor(() -> ShadowDialog.getLatestDialog() != reasons);
        // The thank-you dialog is recognised by its right button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.right_button) != null);
    }

    @Test
    public void theJobsCompanyOpensFromItsOwner() throws Exception {
        postJob("Sommelier", 40.4166, -3.7036);
        signInAndStart(MADRID);
        openJob("Sommelier");
        // Waits for the owner's name, which shows the job's owner has loaded.
        OldScreens.waitFor(() -> screen().contains("Eva Ruiz"));
        // Tapping the owner opens the company profile, and the test then waits for the company
        // name.
        app.click(R.id.owner_layout);
        assertTrue(app.current() instanceof JSCompanyProfileFragment);
        OldScreens.waitFor(() -> screen().contains("Bar Sol"));
        assertTrue(screen(), screen().contains("Bar Sol"));
    }

    @Test
    public void theChatTabListsTheEmployersConversation() throws Exception {
        Profile employer = TestBackend.signUpEmployer(new Location(40.4167, -3.7037));
        Profile me = signInAndStart(MADRID);
        // The employer writes to the signed-in jobseeker by id, using message type 0 with plain
        // text.
        TestBackend.post(employer, "chat/send", "{\"recipientId\":" + me.id + ",\"text\":{\"type\":0,\"data\":{\"text\":\"Come for a trial day\"}}}");
        ((androidx.viewpager.widget.ViewPager) app.view(R.id.pager)).setCurrentItem(2);
        OldScreens.waitFor(() -> screen().contains("Come for a trial day"));
        assertTrue(screen(), screen().contains("Come for a trial day"));
    }

    @Test
    public void theUnreadChatsAreCountedWhenTheAppIsShown() throws Exception {
        Profile employer = TestBackend.signUpEmployer(new Location(40.4167, -3.7037));
        // Signs in directly, without signInAndStart, so the message is already waiting before the
        // app starts.
        Profile me = TestBackend.signIn();
        TestBackend.post(employer, "chat/send", "{\"recipientId\":" + me.id + ",\"text\":{\"type\":0,\"data\":{\"text\":\"Hello\"}}}");
        app.launch();
        // The unread count is filled in after launch, so the test polls until it reaches 1.
        OldScreens.waitFor(() -> App.getAppState().userStatsPreferences.getUpdatedChatsCount() == 1);
        assertEquals(1, App.getAppState().userStatsPreferences.getUpdatedChatsCount());
    }

    @Test
    public void theWiderRadiusWidgetAddsTheJobsFartherAway() throws Exception {
        postJob("Gardener", 40.4168, -3.7039);
        // 40.5965 minus 40.4165 is 0.18 degrees of latitude, about 20 km north, which is outside
        // the starting radius; Gardener is only metres away.
        postJob("Shepherd", 40.5965, -3.7039);
        signInAndStart(MADRID);
        // Waits until the list's widget row with the wider-radius button is laid out.
        OldScreens.waitFor(() -> row(R.id.increase_radius_btn, null) != null);
        assertTrue(row(R.id.title_text, "Gardener") != null && row(R.id.title_text, "Shepherd") == null);
        // The click goes to the button inside the row, not to the row.
        row(R.id.increase_radius_btn, null).findViewById(R.id.increase_radius_btn).performClick();
        OldScreens.waitFor(() -> row(R.id.title_text, "Shepherd") != null);
        assertTrue(screen(), row(R.id.title_text, "Shepherd") != null);
    }

    @Test
    public void theRateUsWidgetOpensTheStorePageOnceAndGoes() throws Exception {
        // Three jobs are posted at the same point.
        for (String job : new String[]{"Painter", "Plumber", "Tiler"}) postJob(job, 40.4162, -3.7032);
        // The rating flag is set before sign-in, so the first list already includes the rating
        // widget.
        App.getAppState().userPreferences.setShouldShowRate(true);
        signInAndStart(MADRID);
        OldScreens.waitFor(() -> row(R.id.yes_button, null) != null);
        // The first yes leaves a row that still holds a yes button, and that second yes opens the
        // store.
        row(R.id.yes_button, null).findViewById(R.id.yes_button).performClick();
        OldScreens.idle();
        row(R.id.yes_button, null).findViewById(R.id.yes_button).performClick();
        OldScreens.idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store intent's data must contain the app's package prefix.
        assertTrue(String.valueOf(store), store.getDataString().contains("com.sylara"));
        // After answering, the widget row leaves the list and the flag records that it was shown.
        OldScreens.waitFor(() -> row(R.id.yes_button, null) == null);
        assertTrue(App.getAppState().userPreferences.isRateWasShown());
    }

    @Test
    public void theJobsPhotoOpensOverTheScreen() throws Exception {
        postJob("Barber", 40.4161, -3.7031);
        signInAndStart(MADRID);
        openJob("Barber");
        // Tapping the header photo opens it in a full-screen surface dialog.
        app.click(R.id.header_image_view);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RockySurfaceDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
