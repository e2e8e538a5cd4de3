/*
 * Shows the signed-in user's own profile and pushes edits made here or on child edit screens to
 * the server. `loadData` reads the profile from app state and `bindTo` fills the form. Edit
 * screens leave their results in the state handler, and `saveChangesIfNeeded` collects them when
 * the view is recreated. It then copies them into the profile, stores the profile, and uploads it
 * through `uploadChangesToServer`, which also fires an analytics event listing the changed parts.
 * Photo changes go through `PhotoChooser`, whose callbacks update the preview, the progress state
 * and the stored avatar.
 */
package com.sylara.app.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.Device;
import com.sylara.app.rocky.controls.ProgressImageLayout;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.PhotoChooser;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@PageFragment
@WithToolbar(title = R.string.my_profile, menu = R.menu.settings_menu)
public class JSProfileFragment extends BaseFragment {

    @InjectView(R.id.form)
    View form;
    @InjectView(R.id.image_view)
    ImageView imageView;
    @InjectView(R.id.name_text)
    TextView nameTextView;
    @InjectView(R.id.details_list)
    LinearListView detailsList;
    @InjectView(R.id.edit_name_button)
    ImageButton editNameButton;
    @InjectView(R.id.add_photo_button)
    View addPhotoButton;
    @InjectView(R.id.edit_photo_button)
    View editPhotoButton;
    @InjectView(R.id.image_layout)
    ProgressImageLayout imageLayout;
    /**
     * Created in `onCreate` and also fed activity results, so it must exist before any photo
     * button click or result arrives.
     */
    private PhotoChooser photoChooser;

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.js_profile_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        photoChooser = new PhotoChooser(this);
        photoChooser.setListener(new PhotoChooser.Listener() {
            @Override
            public void success(String uri) {
                imageLayout.setInProgress(false);

                Profile profile = App.getAppState().getProfile();
                profile.setOriginalAvatarUri(uri);
                App.getAppState().updateProfileData(p -> p.setOriginalAvatarUri(uri));

                List<String> changes = new ArrayList<>();
                changes.add("photo");

                uploadChangesToServer(changes, profile);
            }

            @Override
            public void canceled() {

            }

            // Clears the spinner and reloads the Default-mode avatar of the current profile into
            // the image view.
            @Override
            public void failure(String message) {
                imageLayout.setInProgress(false);

                Profile profile = App.getAppState().getProfile();
                Picasso.with(getContext())
                        .load(profile.getAvatarUri(AvatarMode.Default))
                        .placeholder(AvatarMode.Default.placeholderId())
                        .error(AvatarMode.Default.errorAvatarId())
                        .fit().centerCrop()
                        .into(imageView);
            }

            // Before the upload finishes, the profile's avatar URI is set to the local file's URI,
            // so the Square-mode preview shows the chosen picture at once.
            @Override
            public void uploadingStarted(File file) {
                imageLayout.setInProgress(true);

                Profile profile = App.getAppState().getProfile();
                profile.setOriginalAvatarUri(Uri.fromFile(file).toString());
                Picasso.with(getContext())
                        .load(profile.getAvatarUri(AvatarMode.Square))
                        .placeholder(AvatarMode.Square.placeholderId())
                        .error(AvatarMode.Square.errorAvatarId())
                        .fit().centerCrop()
                        .into(imageView);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so results left by an edit screen are applied when
        // the user comes back here.
        saveChangesIfNeeded();
    }

    public void bindTo(Profile profile) {
        // Does nothing when the fragment is not in the foreground, leaving the form as it was.
        if (isInForeground()) {
            form.setVisibility(View.VISIBLE);
            // A missing or unknown location is filled from the device position; this changes the
            // passed-in profile object.
            if (profile.location == null || profile.location.isUnknown())
                profile.setPosition(App.getAppState().getDevicePosition());

            Picasso.with(getContext())
                    .load(profile.getAvatarUri(AvatarMode.Default))
                    .placeholder(AvatarMode.Default.placeholderId())
                    .error(AvatarMode.Default.errorAvatarId())
                    .fit().centerCrop()
                    .into(imageView);

            // Exactly one photo button is shown: edit if the profile has an avatar, add otherwise.
            editPhotoButton.setVisibility(profile.hasAvatar() ? View.VISIBLE : View.GONE);
            addPhotoButton.setVisibility(!profile.hasAvatar() ? View.VISIBLE : View.GONE);

            // The full name is passed through a string helper together with the text view, 72 and
            // the screen width before it is displayed.
            String name = Strings.addFirstRowRightOffset(profile.getFullName(), nameTextView, 72, Device.getScreenWidth());
            nameTextView.setText(name);

            detailsList.setAdapter(new JSProfileDataAdapter(this, profile));

            // Sets a plain lambda on the button, which takes the place of the listener set when
            // the views were bound.
            editNameButton.setOnClickListener(v -> editName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the photo chooser can pick out its own requests.
        photoChooser.onActivityResult(requestCode, resultCode, data);
    }

    @ToolbarAction(R.id.menu_settings)
    public void actionSettings() {
        RouterTransaction.forScreen(JSProfileSettingsFragment.class).open();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both branches mark the data as loaded; only an authorized user gets the form bound.
        if (!App.getAppState().isAuthorized()) {
            dataLoaded();
        } else {
            Profile profile = App.getAppState().getProfile();
            bindTo(profile);
            dataLoaded();
        }
    }

    @OnClick(R.id.edit_name_button)
    public void editName() {
        Profile data = App.getAppState().getProfile();
        RouterTransaction.forScreen(JSNameEditFragment.class)
                .withArgs(JSNameEditFragment.getBundle(data))
                .withParent(getFragment())
                .open();
    }

    /**
     * Each value is taken with `popValue`, so a result is applied only once even if the view is
     * created again.
     */
    private void saveChangesIfNeeded() {
        boolean hasChanges = false;
        List<String> changes = new ArrayList<>();
        Profile profile = App.getAppState().getProfile();

        // A location is used only when `CALLER_FRAGMENT_KEY` matches this class's simple name, so
        // a location chosen for another screen is left alone.
        if (getStateHandler().hasValue("Location") &&
                getStateHandler().getValue("CALLER_FRAGMENT_KEY").equals(getClass().getSimpleName())) {
            hasChanges = true;
            profile.setPosition((Position) getStateHandler().popValue("Location"));
            changes.add("address");
        }
        if (getStateHandler().hasValue("NameEditProfileKey")) {
            hasChanges = true;
            Profile update = (Profile) getStateHandler().popValue("NameEditProfileKey");
            profile.firstName = update.firstName;
            profile.lastName = update.lastName;

            changes.add("first name");
            changes.add("last name");
        }
        if (getStateHandler().hasValue("ExperienceEditProfileKey")) {
            hasChanges = true;
            Profile update = (Profile) getStateHandler().popValue("ExperienceEditProfileKey");
            profile.experienceLength = update.experienceLength;
            profile.previousExperience = update.previousExperience;

            changes.add("experience");
        }

        // The "Key" entry names a `ProfileDataType`, and "Value" holds the new text for it.
        if (getStateHandler().hasValue("Key")) {
            hasChanges = true;
            String key = (String) getStateHandler().popValue("Key");
            String value = (String) getStateHandler().popValue("Value");
            // `valueOf` throws `IllegalArgumentException` if the key is not a constant name.
            ProfileDataType dataType = ProfileDataType.valueOf(key);
            // Only Languages, About and Education are handled. Any other type still sets
            // `hasChanges`, so the profile is stored and uploaded with an empty change list and no
            // analytics event fires.
            switch (dataType) {
                case Languages:
                    profile.languages = value;
                    changes.add("languages");
                    break;
                case About:
                    profile.about = value;
                    changes.add("about");
                    break;
                case Education:
                    profile.education = value;
                    changes.add("education");
                    break;
            }
        }

        // Example: a name edit gives changes ["first name", "last name"]. The profile is stored
        // and uploaded, and the last search position is left alone because "address" is absent.
        if (hasChanges) {
            App.getAppState().updateProfile(profile);
            if (changes.contains("address")) {
                // A new location also becomes the last search position, built from the profile's
                // location, country code, city and address.
                App.getAppState().userPreferences.setLastSearchPosition(new Position(profile.location, profile.countryCode, profile.city, profile.address));
            }
            uploadChangesToServer(changes, profile);
        }
    }

    /**
     * Sends the whole profile; `changes` is used only to label the analytics event on success.
     */
    final void uploadChangesToServer(final List<String> changes, Profile profile) {
        ProfileProvider.update(profile, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
            @Override
            public void success(JTMeta meta) {
                // An empty list, as in the unhandled-type case, sends nothing to analytics.
                if (changes.size() > 0) {
                    new AnalyticsEvent(EventAction.EditProfile)
                            .put("changed", EventProperty.Changed.fromChanges(changes.toArray(new String[changes.size()])))
                            .fire();
                }
            }

            @Override
            public void failure(JTProviderError error) {
                showErrorDialog(error.getMessage());
            }

            @Override
            public void finished(boolean successful) {

            }
        });
    }

    @OnClick({R.id.edit_photo_button, R.id.add_photo_button})
    public void onPhotoButtonClick() {
        // The chooser is told the role, "employer" in owner mode and "jobseeker" otherwise, and
        // the action "edit".
        photoChooser.showFor(App.getAppState().isOwnerMode() ? "employer" : "jobseeker", "edit");
    }
}
