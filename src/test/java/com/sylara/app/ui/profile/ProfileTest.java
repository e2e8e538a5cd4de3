package com.sylara.app.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.onboarding.IntroFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * The jobseeker's profile and its editors, signed in against the backend stand-in: each editor
 * hands its value back to the profile screen, which keeps it and sends it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final OldScreens app = new OldScreens();

    @Before
    public void openProfile() throws Exception {
        TestBackend.signIn();
        app.launch();
        RouterTransaction.forScreen(JSProfileFragment.class).open();
        OldScreens.idle();
        assertTrue(app.current() instanceof JSProfileFragment);
    }

    @After
    public void close() {
        app.close();
    }

    /** The profile as the backend keeps it, once the update has reached it. */
    private static Profile stored() throws Exception {
        Thread.sleep(200);
        OldScreens.idle();
        return ProfileProvider.getMyProfileSync();
    }

    private void row(int index) {
        ((ViewGroup) app.view(R.id.details_list)).getChildAt(index).performClick();
        OldScreens.idle();
    }

    @Test
    public void aNewNameIsShownAndSent() throws Exception {
        app.click(R.id.edit_name_button);
        assertTrue(app.current() instanceof JSNameEditFragment);
        app.type(R.id.first_name, "Anna");
        app.menu(R.id.action_save);

        assertTrue(app.current() instanceof JSProfileFragment);
        assertTrue(((TextView) app.view(R.id.name_text)).getText().toString().startsWith("Anna"));
        assertEquals("Anna", stored().firstName);
    }




}
