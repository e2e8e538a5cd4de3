/*
 * Shows an employer a jobseeker's profile: photo, name, activity, address, about text, a details
 * list and a map of the location. The arguments hold either a whole profile or only its id; with
 * an id the profile is fetched first, and in both cases bindTo fills the views and stores the
 * profile that the click handlers read. A collapsing app bar fades the toolbar title and an
 * overlay in as it scrolls. The complaint binder is created in onViewCreated, registered on the
 * app bus in onStart and unregistered in onStop.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.controls.RockySurfaceDialog;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.ui.binders.ComplaintBinder;
import com.sylara.app.ui.chat.EMChatMessagesFragment;
import com.sylara.app.ui.common.BaseMapFragment;
import com.sylara.app.ui.common.SharingUtil;
import com.sylara.app.ui.model.ComplaintObject;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class EMJobseekerPreviewFragment extends BaseMapFragment {

    /**
     * Chat is offered only while the current company has at least one active job; otherwise the
     * message button opens the post-a-job dialog.
     */
    public boolean isChatAvailable() {
        return App.getAppState().getCompany().hasActiveJobs();
    }

    private static final String ProfileIdKey = "ProfileIdKey";
    private static final String ProfileKey = "ProfileKey";
    /**
     * Passes the whole profile, so the screen binds at once without a network call.
     */
    public static Bundle getBundle(Profile profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ProfileKey, Parcels.wrap(profile));
        return bundle;
    }
    /**
     * Passes only an id, which makes onViewCreated fetch the profile details before anything is
     * bound.
     */
    public static Bundle getBundle(long profileId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ProfileIdKey, profileId);
        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.jobseeker_profile_fragment;
    }
    @InjectView(R.id.image_view) ImageView imageView;
    @InjectView(R.id.name_text) TextView nameTextView;
    @InjectView(R.id.active_text) TextView activeTextView;
    @InjectView(R.id.location_txt) TextView locationTextView;
    @InjectView(R.id.about) TextView aboutTextView;
    @InjectView(R.id.details_list) LinearListView detailsList;
    @InjectView(R.id.shadow_layer) View shadowLayer;
    @InjectView(R.id.applicant_app_bar) AppBarLayout appBar;
    @InjectView(R.id.applicant_toolbar_title) TextView toolbarTitle;
    @InjectView(R.id.fade_overlay) View fadeOverlay;

    private ComplaintBinder complaintBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Maps the app bar offset to an alpha from 0 to 1. With a scroll range of 400, an offset
        // of 0 gives 0, -100 gives 0.25, and -400 or beyond gives 1.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                toolbarTitle.setAlpha(0);
                fadeOverlay.setAlpha(0);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                toolbarTitle.setAlpha(1);
                fadeOverlay.setAlpha(1);
            } else {
                //somewhere in movement
                float percentage = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                toolbarTitle.setAlpha(percentage);
                fadeOverlay.setAlpha(percentage);
            }
        });

        final Bundle arguments = getArguments();
        // Created before either bind path because bindTo hands the profile id to this binder.
        complaintBinder = new ComplaintBinder(getChildFragmentManager(), getView());

        // The profile key wins if both keys are present; with neither key, nothing is bound and
        // profile stays null.
        if (arguments.containsKey(ProfileKey)) {
            profile = Parcels.unwrap(arguments.getParcelable(ProfileKey));
            bindTo(profile);
        } else if (arguments.containsKey(ProfileIdKey)) {
            final long profileId = arguments.getLong(ProfileIdKey);
            // On success the fetched profile goes through the same bindTo. On failure an error
            // dialog shows the provider message and profile stays null, so the click handlers'
            // null checks keep them inactive.
            ProfileProvider.details(profileId, new RockyRetrofitCallback<JTMeta, Profile>(this, RockyLifecycleState.Background) {
                @Override
                public void success(JTMeta meta, Profile data) {
                    EMJobseekerPreviewFragment.this.bindTo(data);
                }

                @Override
                public void failure(JTProviderError error) {
                    EMJobseekerPreviewFragment.this.showErrorDialog(error.getMessage());
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the binder receives bus events only while the
        // fragment is started.
        App.getBus().register(complaintBinder);
    }

    @Override
    public void onStop() {
        App.getBus().unregister(complaintBinder);
        super.onStop();
    }

    private Profile profile;
    /**
     * Stores the profile for the click handlers, then passes its location to the inherited map
     * bind at district zoom and fills the text views and the details adapter.
     */
    private void bindTo(Profile profile) {
        this.profile = profile;
        bindTo(profile.location, ZoomLevel.District, false);

        detailsList.setAdapter(new JobseekerProfileDataAdapter(this, profile));
        toolbarTitle.setText(profile.getFullName());
        nameTextView.setText(profile.getFullName());
        activeTextView.setText(Strings.getActiveText(profile.lastOnline));
        locationTextView.setText(profile.address);

        // Loads the default avatar, fitted and center-cropped into the image view. The shadow
        // layer is made visible only after a successful load for a profile that has an avatar; on
        // error it is left as it was.
        Picasso.with(getContext())
                .load(profile.getAvatarUri(AvatarMode.Default))
                .placeholder(AvatarMode.Default.placeholderId())
                .error(AvatarMode.Default.errorAvatarId())
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (profile.hasAvatar()) {
                            shadowLayer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

        aboutTextView.setText(profile.about);
        // The about block is hidden when the profile has no about text.
        aboutTextView.setVisibility(Strings.hasValue(profile.about) ? View.VISIBLE : View.GONE);

        complaintBinder.bindTo(ComplaintObject.Jobseeker, profile.id);
    }


    @OnClick(R.id.back_btn)
    void onBackButtonClick() {
        closeFragment();
    }

    @OnClick(R.id.message_button)
    protected void onMessageButtonClick() {
        // With no active jobs, or before a profile is bound, the post-a-job dialog opens instead
        // of the chat screen.
        if (isChatAvailable() && profile != null)
            RouterTransaction.forScreen(EMChatMessagesFragment.resolveScreenClass())
                    .withArgs(EMChatMessagesFragment.getBundle(profile))
                    .open();
        else
            showPostJobDialog();

    }

    @OnClick(R.id.share_btn)
    protected void onShareButtonClick() {
        // Does nothing until a profile is bound; otherwise it fires a share analytics event and
        // starts the sharing activity for this profile id.
        if (profile != null) {
            new AnalyticsEvent(EventAction.Share)
                    .put("object", "jobseeker")
                    .fire();
            SharingUtil.startSharingActivity(getContext(), SharingUtil.intentFromData("s", profile.id));
        }
    }

    @OnClick(R.id.image_view)
    protected void onImageClick() {
        // Before a profile is bound there is no avatar URI, so the tap is ignored.
        if (profile != null) {
            RockySurfaceDialog.showPhotoScreen(getContext(), profile.getAvatarUri(AvatarMode.Default));
        }
    }

    private void showPostJobDialog() {
        // Cancel closes the dialog; the right button dismisses it and opens the job posting
        // screen.
        RockyFragmentDialog dialog = new RockyFragmentDialog(2).setDescription(R.string.post_a_job_to_keep_chating).setImage(R.drawable.img_alert_post_a_job)
                .setLeftButton(R.string.cancel, (dialog1, which) -> dialog1.cancel())
                .setRightButton(R.string.post_a_job, (dialog1, which) -> {
                    dialog1.dismiss();
                    RouterTransaction.forScreen(EMPostJobFragment.class)
                            .open();
                });
        // Back presses and outside taps are ignored, so the dialog closes only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "Post a job");
    }
}
