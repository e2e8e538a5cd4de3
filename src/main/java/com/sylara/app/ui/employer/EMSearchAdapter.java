/*
 * Shows a list of job-seeker profiles: the adapter takes its items from an AsyncProvider and, for
 * each row, builds a binder on the jobseeker_list_item layout. The binder fills avatar, name,
 * experience and a distance-plus-address line, and opens the preview screen when the row is
 * tapped. Distance is measured from the last search position stored in user preferences, so it
 * follows that setting and not the device's location.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.controls.RockyRoundImageView;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

public class EMSearchAdapter extends JTAdapter<Profile> {

    public EMSearchAdapter(AsyncProvider<Profile> provider) {
        super(provider);
    }

    @Override
    protected JTBinder<Profile> createBinder(ViewGroup parent, int viewType) {
        return new JSProfileBinder(inflate(parent, R.layout.jobseeker_list_item));
    }

    static class JSProfileBinder extends JTBinder<Profile> {

        @InjectView(R.id.avatar) RockyRoundImageView avatar;
        @InjectView(R.id.name_text) TextView nameText;
        @InjectView(R.id.experience_text) TextView experienceTextView;
        @InjectView(R.id.annotation) TextView addressTextView;

        public JSProfileBinder(View itemView, JTBinder<Profile>... binders) {
            super(itemView, binders);
        }

        @Override
        public void bindTo(Profile profile) {
            super.bindTo(profile);

            // Rows are recycled, so any pending load for the previous profile is cancelled before
            // a new one targets the same image view; otherwise an earlier image could land in this
            // row.
            Picasso.with(itemView.getContext()).cancelRequest(avatar);
            Picasso.with(itemView.getContext())
                    .load(profile.getAvatarUri(AvatarMode.Square))
                    .placeholder(AvatarMode.Square.placeholderId())
                    .error(AvatarMode.Square.errorAvatarId())
                    .fit().centerCrop()
                    .into(avatar);

            nameText.setText(profile.getFullName());
            experienceTextView.setText(profile.getExperienceShortDescription(itemView.getContext()));

            Location userLocation = App.getAppState().userPreferences.getLastSearchPosition().getLocation();
            String distanceText = Strings.getDistanceText(Location.distance(userLocation, profile.location));
            // If the distance text is D and the address is A, the line reads D, two spaces, a
            // bullet, two spaces, then A.
            addressTextView.setText(distanceText + "  •  " + profile.address);

            // The listener is replaced on every bind, so a recycled row opens the profile it
            // currently shows.
            itemView.setOnClickListener(v -> {
                RouterTransaction.forScreen(EMJobseekerPreviewFragment.class)
                        .withArgs(EMJobseekerPreviewFragment.getBundle(profile)).open();
            });
        }
    }
}
