/*
 * Reacts to the stages of a profile-avatar pick and upload by updating the profile in the shared
 * app state and redrawing the fragment for its current job after every outcome except
 * cancellation.
 */
package com.sylara.app.ui.common;

import android.net.Uri;

import com.sylara.app.App;
import com.sylara.app.data.profile.model.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AvatarPhotoListener implements PhotoChooser.Listener {
    final JSJobProfileFragment fragment;

    AvatarPhotoListener(JSJobProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void uploadingStarted(File file) {
        // Before the upload finishes, the profile points at a file URI for the local copy, so the
        // new photo shows at once on rebind.
        Profile profile = App.getAppState().getProfile();
        profile.setOriginalAvatarUri(Uri.fromFile(file).toString());
        fragment.bindTo(fragment.job);
    }

    @Override
    public void success(String url) {
        Profile profile = App.getAppState().getProfile();
        profile.setOriginalAvatarUri(url);
        // The remote URL is set on the profile in hand and also through updateProfileData; the
        // widget flag is then set before the single "photo" change is sent to the server.
        App.getAppState().updateProfileData(p -> updateProfileAvatarUri(url, p));
        List<String> changes = new ArrayList<>();
        changes.add("photo");
        fragment.getStateHandler().getBundle().putBoolean("FILL_PROFILE_BY_WIDGET", true);
        fragment.uploadChangesToServer(changes, profile);
        fragment.bindTo(fragment.job);
    }

    /**
     * AvatarUpdateConsumer uses this same setter, so both paths write the avatar the same way.
     */
    static void updateProfileAvatarUri(String uri, Profile p) {
        p.setOriginalAvatarUri(uri);
    }

    @Override
    public void failure(String errorMessage) {
        fragment.bindTo(fragment.job);
    }

    @Override
    public void canceled() {
        // do nothing
    }
}
