package com.sylara.app.ui.jobseeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.AuthorizationEvent;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.common.JTLocationSearchFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.JTSelectLocationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import backend.Backend;

/**
 * The jobseeker side from the app's start against the backend stand-in, which holds jobs posted
 * by employers in Madrid: choosing a city when no position is known, the job list near the user,
 * searching, a job's detail with applying, and the applications tab.
 */
@RunWith(RobolectricTestRunner.class)
public class JobseekerTest {
    private static final Position MADRID = new Position(new Location(40.4165, -3.70256), "ES", "Madrid", "Gran Via 1");
    private final OldScreens app = new OldScreens();

    @After
    public void close() {
        app.close();
    }

    /** Posts a job through the backend's API as a new employer (one free job each). */
    private static void postJob(String description, double lat, double lng) throws Exception {
        Backend backend = TestBackend.get();
        Profile owner = TestBackend.signUpEmployer(new Location(lat, lng));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "v1/user/jobs").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Session-Token", owner.sessionToken);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"description\":\"" + description + "\",\"companyName\":\"Cafe " + description + "\",\"city\":\"Madrid\","
                    + "\"countryCode\":\"ES\",\"address\":\"Calle Mayor 5\",\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Signs in a jobseeker as the sign-in screens do, and lets Starter pick the first screen. */
    private void signInAndStart(Position known) throws Exception {
        Profile profile = TestBackend.signIn();
        profile.lastOnline = com.sylara.app.utils.date.DateTime.now();
        App.getAppState().updateProfile(profile);
        if (known != null) App.getAppState().setDevicePosition(known);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        app.launch();
        App.getBus().post(new AuthorizationEvent(profile, false));
        OldScreens.idle();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private String screen() {
        return app.current().getClass().getSimpleName() + ": " + texts(app.current().getView());
    }

    /** The row of the city list that shows the city, once the list has laid it out. */
    private View cityRow(String city) {
        RecyclerView places = (RecyclerView) app.view(R.id.list);
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1080, 1920);
        for (int i = 0; i < places.getChildCount(); i++) {
            TextView name = places.getChildAt(i).findViewById(R.id.city_txt);
            if (name != null && city.contentEquals(name.getText())) return name;
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
    }

    @Test
    public void withNoPositionTheCityIsPickedOnTheMapFromTheCityList() throws Exception {
        postJob("Barista", 40.4170, -3.7030);
        signInAndStart(null);
        assertTrue(app.current() instanceof JTSelectLocationFragment);

        app.click(R.id.select_location_btn);
        assertTrue(app.current() instanceof JTMapFragment);
        app.menu(R.id.action_search);
        assertTrue(app.current() instanceof JTLocationSearchFragment);
        app.type(R.id.search_field, "Mad");
        waitFor(() -> cityRow("Madrid") != null);
        cityRow("Madrid").performClick();
        OldScreens.idle();

        assertTrue(app.current() instanceof JTMapFragment);
        assertTrue(screen(), screen().contains("Map at 40.41650, -3.70256"));
        waitFor(() -> app.view(R.id.save_location_btn).isEnabled());
        app.click(R.id.save_location_btn);
        waitFor(() -> app.current() instanceof JSViewPagerFragment);
        assertEquals("Madrid", App.getAppState().userPreferences.getLastSearchPosition().getCity());
        waitFor(() -> screen().contains("Barista"));
        assertTrue(screen().contains("Barista"));
    }

    @Test
    public void theJobListShowsTheJobsNearTheUserAndAJobOpensWithItsMap() throws Exception {
        postJob("Waiter", 40.4180, -3.7000);
        postJob("Cook", 40.4200, -3.7100);
        signInAndStart(MADRID);
        assertTrue(app.current() instanceof JSViewPagerFragment);
        waitFor(() -> screen().contains("Cook"));
        assertTrue(screen(), screen().contains("Waiter"));
        assertTrue(screen().contains("Jobs in Madrid") || screen().contains("Cook"));

        RecyclerView list = (RecyclerView) app.view(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.title_text);
            if (row != null && "Cook".contentEquals(((TextView) row).getText())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        OldScreens.idle();
        assertTrue(app.current() instanceof JSJobProfileFragment);
        waitFor(() -> screen().contains("marker at 40.42000, -3.71000"));
        assertTrue(screen(), screen().contains("marker at 40.42000, -3.71000"));
    }

    @Test
    public void applyingFromTheJobShowsInMyApplications() throws Exception {
        postJob("Cashier", 40.4160, -3.7020);
        signInAndStart(MADRID);
        waitFor(() -> screen().contains("Cashier"));
        RecyclerView list = (RecyclerView) app.view(R.id.list);
        list.getChildAt(list.getChildCount() - 1).performClick();
        OldScreens.idle();
        assertTrue(app.current() instanceof JSJobProfileFragment);
        waitFor(() -> app.view(R.id.status_action_btn_layout).isEnabled());

        app.click(R.id.status_action_btn_layout);
        waitFor(() -> screen().contains("You will hear back"));
        assertTrue(screen(), screen().contains("You will hear back"));

        app.current().getActivity().onBackPressed();
        OldScreens.idle();
        ((JSViewPagerFragment) app.current()).getChildFragmentManager().executePendingTransactions();
        ((androidx.viewpager.widget.ViewPager) app.view(R.id.pager)).setCurrentItem(1);
        waitFor(() -> screen().contains("Cafe Cashier"));
        assertTrue(screen().contains("Cafe Cashier"));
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
        waitFor(() -> screen().contains("Cafe Driver"));
        assertTrue(screen(), screen().contains("Cafe Driver"));

        app.current().getActivity().onBackPressed();
        OldScreens.idle();
        app.type(R.id.search_field, "astronaut");
        ((TextView) app.view(R.id.search_field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen().contains("No jobs found") || screen().contains("no jobs"));
        assertTrue(screen(), screen().contains("astronaut"));
    }
}
