/*
 * Signs in through TestBackend, opens the jobseeker profile, and exercises its editors: name,
 * about text, experience level, photo, and settings with logout, plus another user's company
 * profile. Each editing test opens an editor from the profile and saves through the toolbar or
 * menu. It then checks that the profile screen is back, that the app state holds the value, and,
 * through stored(), that the backend has it too. The @Before method leaves every test on
 * JSProfileFragment with a user signed in, and close releases the screens afterwards.
 */
package com.sylara.app.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.TestBackend;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.onboarding.IntroFragment;
import com.sylara.core.models.UserExperience;
import com.sylara.core.state.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The jobseeker's profile and its editors, signed in against the backend stand-in: each editor
 * hands its value back to the profile screen, which keeps it and sends it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final OldScreens app = new OldScreens();

    @Before
    public void openProfile() throws Exception {
        // Signing in before launch lets the host start signed in, so the profile screen can be
        // opened directly through RouterTransaction.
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
        // The update reaches the backend asynchronously; a fixed 200 ms wait plus an idle gives it
        // time before the profile is read back synchronously.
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
        // Save is on the editor's toolbar, the one on screen, and waits for a first name.
        Toolbar toolbar = app.toolbar();
        // An empty first name must disable Save; idling after each typing step lets the menu state
        // update before it is read.
        app.type(R.id.first_name, "");
        OldScreens.idle();
        assertFalse(toolbar.getMenu().findItem(R.id.action_save).isEnabled());
        app.type(R.id.first_name, "Anna");
        OldScreens.idle();
        // performIdentifierAction invokes the save item on the toolbar captured above, as a tap on
        // it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        OldScreens.idle();

        assertTrue(app.current() instanceof JSProfileFragment);
        // startsWith, because the shown text holds more than the first name.
        assertTrue(((TextView) app.view(R.id.name_text)).getText().toString().startsWith("Anna"));
        assertEquals("Anna", stored().firstName);
    }

    @Test
    public void aNameChangedOnlyInLetterCaseIsSent() throws Exception {
        app.click(R.id.edit_name_button);
        // The value must reach the backend exactly as typed, in capitals, rather than being
        // treated as unchanged.
        app.type(R.id.first_name, "ANA");
        OldScreens.idle();
        app.toolbar().getMenu().performIdentifierAction(R.id.action_save, 0);
        OldScreens.idle();

        assertTrue(app.current() instanceof JSProfileFragment);
        assertEquals("ANA", stored().firstName);
    }

    @Test
    public void theAboutRowOpensTheMultilineEditorAndItsTextComesBack() throws Exception {
        row(0);
        assertTrue(app.current() instanceof JTMultilineTextEditFragment);
        app.type(R.id.edit_text, "Baker for ten years");
        // The counter shows typed length over the limit: "Baker for ten years" is 19 characters
        // out of 240.
        assertEquals("19/240", ((TextView) app.view(R.id.counter)).getText().toString());
        app.menu(R.id.action_save);

        assertTrue(app.current() instanceof JSProfileFragment);
        assertEquals("Baker for ten years", App.getAppState().getProfile().about);
        assertEquals("Baker for ten years", stored().about);
    }

    @Test
    public void theExperienceEditorSavesTheChosenLevel() throws Exception {
        row(2);
        assertTrue(app.current() instanceof JSProfileExperienceFragment);
        // Choosing one year selects that button and deselects no experience; the level is stored
        // as the number 1.
        app.click(R.id.one_year_experience_btn);
        assertTrue(app.view(R.id.one_year_experience_btn).isSelected());
        assertFalse(app.view(R.id.no_experience_btn).isSelected());
        app.menu(R.id.action_save);

        assertTrue(app.current() instanceof JSProfileFragment);
        assertEquals(1, App.getAppState().getProfile().experienceLength);
        assertEquals(1, stored().experienceLength);
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndShown() throws Exception {
        // Robolectric resolves no activity for this pick intent by default; registering a gallery
        // entry for it lets the photo chooser find a target.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // An 800 by 600 JPEG written to the cache directory is the file the pick result points to.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        app.click(R.id.add_photo_button);
        Intent chooser = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        // The result goes to the caller of the chooser intent and carries the file's uri as the
        // picked image.
        shadowOf(app.activity()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The local uri from Uri.fromFile starts with "file", so this waits until the upload has
        // replaced it with an http address.
        OldScreens.waitFor(() -> String.valueOf(App.getAppState().getProfile().getOriginalAvatarUri()).startsWith("http"));
        assertEquals(App.getAppState().getProfile().getOriginalAvatarUri(), stored().getOriginalAvatarUri());
        // The uploaded avatar must be served from the backend's files/ path.
        assertTrue(stored().getOriginalAvatarUri().startsWith(TestBackend.get().url() + "files/"));

        // Reopening the profile redraws it from state: with an avatar present, the edit button is
        // shown and the add button is hidden.
        RouterTransaction.forScreen(JSProfileFragment.class).open();
        OldScreens.idle();
        assertTrue(app.view(R.id.edit_photo_button).isShown() && !app.view(R.id.add_photo_button).isShown());
    }

    @Test
    public void settingsTurnPushOffAndLogOutBackToTheIntro() throws Exception {
        // Signed in on the shell's side too, as its sign-in stores it.
        Preferences.user.setUserExperience(UserExperience.Jobseeker);
        app.menu(R.id.menu_settings);
        assertTrue(app.current() instanceof JSProfileSettingsFragment);
        app.click(R.id.notification_switch);
        assertFalse(App.getAppState().userPreferences.isPushOn());

        app.click(R.id.logout_button);
        // Logout asks for confirmation first; the right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        // Allows up to 100 rounds of 20 ms for logout to land on the intro.
        for (int i = 0; i < 100 && !(app.current() instanceof IntroFragment); i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertTrue(app.current() instanceof IntroFragment);
        assertFalse(App.getAppState().isAuthorized());
        // The next start finds no session either.
        app.close();
        app.launch();
        assertTrue(app.current() instanceof IntroFragment);
    }

    @Test
    public void aCompanyProfileShowsItsOwner() throws Exception {
        // signIn after signUpEmployer returns to the session @Before set up, so the owner's
        // profile is viewed by another user.
        Profile owner = TestBackend.signUpEmployer(new Location(40.4168, -3.7038));
        TestBackend.signIn();

        // The owner's id, passed in the bundle, selects which company profile is loaded.
        RouterTransaction.forScreen(JSCompanyProfileFragment.class)
                .withArgs(JSCompanyProfileFragment.getBundle(owner.id)).open();
        OldScreens.idle();
        // The name loads asynchronously, so this polls up to 100 rounds of 20 ms until the text is
        // non-empty.
        for (int i = 0; i < 100 && ((TextView) app.view(R.id.profile_name_text)).length() == 0; i++) {
            Thread.sleep(20);
            OldScreens.idle();
        }
        assertEquals("Eva Ruiz", ((TextView) app.view(R.id.profile_name_text)).getText().toString());
        assertTrue(app.view(R.id.send_message_btn).isShown());
    }
}
