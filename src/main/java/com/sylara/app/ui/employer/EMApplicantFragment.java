/*
 * Shows one job applicant to an employer and lets the employer shortlist, reject, chat with or
 * report the applicant. The applicant arrives either parcelled in the arguments or as an applicant
 * and job id pair that is fetched, and bindTo fills the views, the map position and the status
 * snackbar from it. The first view of an unseen application is reported to the server. Shortlist
 * and reject send a status change, and on success onEmpDesicion updates the screen, writes the
 * applicant back into the arguments, posts a bus event and logs analytics.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.ApplicationStatusBody;
import com.sylara.app.data.job.model.JobApplicationStatusChanged;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.events.ViewApplicantEvent;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.Fonts;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.controls.RockySurfaceDialog;
import com.sylara.app.ui.binders.ComplaintBinder;
import com.sylara.app.ui.chat.ChatMessagesFragment;
import com.sylara.app.ui.chat.EMChatMessagesFragment;
import com.sylara.app.ui.common.BaseMapFragment;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import static com.sylara.app.data.profile.model.ApplicationStatus.Rejected;
import static com.sylara.app.data.profile.model.ApplicationStatus.Shortlisted;
import static com.sylara.app.ui.model.ComplaintObject.Jobseeker;

public class EMApplicantFragment extends BaseMapFragment {

    /**
     * Argument keys: ApplicantKey holds a parcelled applicant and takes precedence over the id
     * pair, and ApplicantIdKey and JobIdKey are used only together.
     */
    private static final String ApplicantKey = "ApplicantKey";

    private static final String AllowDeepNavigationKey = "AllowDeepNavigationKey";

    private static final String ApplicantIdKey = "ApplicantIdKey";

    private static final String JobIdKey = "JobIdKey";

    /**
     * Omits the deep navigation flag, so it reads as true and the chat button and snackbar action
     * are shown.
     */
    public static Bundle getBundle(final Applicant applicant) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ApplicantKey, Parcels.wrap(applicant));
        return bundle;
    }

    /**
     * Used when only ids are known; the screen then fetches the applicant's applications and picks
     * the one for jobId.
     */
    public static Bundle getBundle(long applicantId, long jobId, boolean allowDeepNavigation) {
        Bundle bundle = new Bundle();
        bundle.putLong(ApplicantIdKey, applicantId);
        bundle.putLong(JobIdKey, jobId);
        bundle.putBoolean(AllowDeepNavigationKey, allowDeepNavigation);
        return bundle;
    }

    @InjectView(R.id.applicant_app_bar)
    AppBarLayout appBar;

    @InjectView(R.id.name_text)
    TextView nameTextView;

    @InjectView(R.id.active_text)
    TextView activeTextView;

    @InjectView(R.id.about)
    TextView aboutTextView;

    @InjectView(R.id.location_txt)
    TextView locationTextView;

    @InjectView(R.id.job_img)
    ImageView jobImageView;

    @InjectView(R.id.job_description_txt)
    TextView jobDescriptionTextView;

    @InjectView(R.id.image_view)
    ImageView imageView;

    @InjectView(R.id.details_list)
    LinearListView detailsList;

    @InjectView(R.id.action_toolbar)
    View actionToolbar;

    @InjectView(R.id.action_toolbar_container)
    View actionToolbarContainer;

    @InjectView(R.id.option_btn)
    ImageView optionButton;

    @InjectView(R.id.shadow_layer)
    View shadowLayer;

    @InjectView(R.id.applicant_toolbar_title)
    TextView toolbarTitle;

    @InjectView(R.id.chat_btn)
    View messageButton;

    @InjectView(R.id.fade_overlay)
    View fadeOverlay;

    /**
     * Set only by bindTo; null until then, which the click handlers check before acting.
     */
    private Applicant applicant;

    /**
     * Kept so onStart can show the indefinite status snackbar again and onStop can dismiss it.
     */
    private Snackbar snackbar;

    private ComplaintBinder complaintBinder;

    private boolean allowDeepNavigation;

    @Override
    protected int getContentLayoutId() {
        return R.layout.applicant_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        // Fade the toolbar title and overlay in as the app bar collapses
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Offset is 0 when the app bar is fully expanded and reaches minus the scroll range
            // when collapsed; title and overlay alpha follow that fraction, e.g. offset -150 over
            // a range of 300 gives 0.5.
            if (verticalOffset == 0) {
                toolbarTitle.setAlpha(0f);
                fadeOverlay.setAlpha(0f);
            } else {
                // Clamps to 1 at or beyond full collapse, which also keeps a zero scroll range out
                // of the division below.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbarTitle.setAlpha(1f);
                    fadeOverlay.setAlpha(1f);
                } else {
                    float abs = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                    toolbarTitle.setAlpha(abs);
                    fadeOverlay.setAlpha(abs);
                }
            }
        });

        Bundle args = getArguments();
        // Must be read before bindTo, which uses it for the chat button's visibility and the
        // snackbar action; a missing flag counts as true.
        allowDeepNavigation = args.getBoolean(AllowDeepNavigationKey, true);
        if (args.containsKey(ApplicantKey)) {
            applicant = Parcels.unwrap(args.getParcelable(ApplicantKey));
            bindTo(applicant);

            // Only an unseen application is reported; after the server accepts the report the flag
            // is set and the applicant is stored back into the arguments, so a recreated fragment
            // finds it already viewed and does not report it again.
            if (!applicant.applicationInfo.isViewed()) {
                JobsProvider.viewApplicant(applicant.applicationInfo.jobId, applicant.id, new RockyRetrofitEmptyCallback<JTMeta>() {
                    @Override
                    public void success(JTMeta jtMeta) {
                        super.success(jtMeta);
                        applicant.applicationInfo.setViewed();
                        getArguments().putParcelable(ApplicantKey, Parcels.wrap(
                                applicant));
                        new ViewApplicantEvent(applicant.applicationInfo.jobId, applicant.id).fire();
                    }
                });
            }
        } else if (args.containsKey(ApplicantIdKey) && args.containsKey(JobIdKey)) {
            long applicantId = args.getLong(ApplicantIdKey);
            final long jobId = args.getLong(JobIdKey);
            // Fetches the applicant's applications and binds the first one whose job id matches;
            // if none matches nothing is bound and the applicant stays null.
            ProfileProvider.applicants(applicantId, new RockyRetrofitCallback<JTMeta, List<Applicant>>(this) {
                @Override
                public void success(JTMeta meta, List<Applicant> applicants) {
                    for (final Applicant applicant : applicants) {
                        if (applicant.applicationInfo.jobId == jobId) {
                            EMApplicantFragment.this.bindTo(applicant);

                            if (!applicant.applicationInfo.isViewed()) {
                                JobsProvider.viewApplicant(applicant.applicationInfo.jobId, applicant.id, new RockyRetrofitEmptyCallback<JTMeta>() {
                                    @Override
                                    public void success(JTMeta jtMeta) {
                                        super.success(jtMeta);
                                        applicant.applicationInfo.setViewed();
                                        // Writing under ApplicantKey also means a recreated
                                        // fragment takes the parcelled path instead of fetching
                                        // again.
                                        getArguments().putParcelable(ApplicantKey, Parcels.wrap(
                                                applicant));
                                        new ViewApplicantEvent(applicant.applicationInfo.jobId, applicant.id).fire();
                                    }
                                });
                            }

                            break;
                        }
                    }
                }

                @Override
                public void failure(JTProviderError error) {
                    EMApplicantFragment.this.showErrorDialog(error.getMessage());
                }
            });
        }


        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The snackbar is indefinite and dismissed in onStop, so it is shown again when the
        // fragment returns.
        if (snackbar != null && !snackbar.isShown()) {
            snackbar.show();
        }
        // Registered only while started; onStop unregisters the same binder created in
        // onViewCreated.
        App.getBus().register(complaintBinder);
    }

    @Override
    public void onStop() {
        App.getBus().unregister(complaintBinder);
        super.onStop();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Registration lets optionButtonClick open the menu built in onCreateContextMenu from this
        // button.
        registerForContextMenu(optionButton);
        // Created here because bindTo calls complaintBinder.bindTo, and binding starts in
        // onActivityCreated, which runs after this.
        complaintBinder = new ComplaintBinder(getChildFragmentManager(), root);
    }

    @OnClick(R.id.option_btn)
    void optionButtonClick(View v) {
        v.showContextMenu();
    }

    /**
     * First centres the map on the applicant's location at district zoom. A shortlisted or
     * rejected application hides the shortlist and reject toolbar and shows its snackbar instead;
     * any other status fades the toolbar in.
     */
    private void bindTo(final Applicant applicant) {
        this.applicant = applicant;

        bindTo(applicant.location, ZoomLevel.District, false);

        ApplicationStatus status = applicant.applicationInfo.status;
        if (status == Shortlisted || status == Rejected) {
            actionToolbarContainer.setVisibility(View.GONE);
        } else {
            actionToolbar.animate().alpha(1);
        }

        detailsList.setAdapter(new JobseekerProfileDataAdapter(this, applicant));

        toolbarTitle.setText(applicant.getFullName());
        nameTextView.setText(applicant.getFullName());
        activeTextView.setText(Strings.getActiveText(applicant.lastOnline));
        locationTextView.setText(applicant.address);

        Picasso.with(getContext())
                .load(applicant.getAvatarUri(AvatarMode.Default))
                .placeholder(AvatarMode.Default.placeholderId())
                .error(AvatarMode.Default.errorAvatarId())
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The shadow layer appears only once the avatar loads, not for the
                        // placeholder or error image.
                        shadowLayer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        Picasso.with(getContext()).load(applicant.applicationInfo.jobImageUrl160).fit().centerCrop().into(jobImageView);

        aboutTextView.setText(applicant.about);
        // An empty or missing about text hides the view rather than leaving a blank gap.
        aboutTextView.setVisibility(Strings.hasValue(applicant.about) ? View.VISIBLE : View.GONE);
        messageButton.setVisibility(allowDeepNavigation ? View.VISIBLE : View.GONE);

        updateStatus(status);
        showStatusSnackbar(status);
        complaintBinder.bindTo(Jobseeker, applicant.id);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The single item uses id 0, which onContextItemSelected maps to reject.
        menu.add(0, 0, 0, Strings.getText(R.string.reject));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The option button is shown only for shortlisted applicants, so this path rejects an
        // applicant who is already shortlisted.
        if (item.getItemId() == 0) {
            onRejectButtonClick();
        }
        return super.onContextItemSelected(item);
    }

    @OnClick(R.id.reject_button)
    void onRejectButtonClick() {
        if (applicant != null) {
            // Sends Rejected with the current time; the screen changes only after the server
            // accepts the change, in onEmpDesicion.
            JobsProvider.applicationStatus(applicant.applicationInfo.jobId, new ApplicationStatusBody(applicant.id, Rejected,
                            DateTime.now()),
                    new RockyRetrofitCallback<JTMeta, JobApplicationStatusChanged>(this) {
                        @Override
                        public void success(JTMeta meta, JobApplicationStatusChanged jobApplicationStatusChanged) {
                            onEmpDesicion(Rejected);
                        }
                    });
        }
    }

    @OnClick(R.id.shortlist_button)
    void onShortlisButtonClick() {
        if (applicant == null) {
            return;
        }
        // Same request as reject but with Shortlisted; the rejected snackbar's action also calls
        // this, which moves a rejected applicant to the shortlist.
        JobsProvider.applicationStatus(applicant.applicationInfo.jobId, new ApplicationStatusBody(applicant.id, Shortlisted,
                        DateTime.now()),
                new RockyRetrofitCallback<JTMeta, JobApplicationStatusChanged>(this) {
                    @Override
                    public void success(JTMeta meta, JobApplicationStatusChanged jobApplicationStatusChanged) {
                        onEmpDesicion(Shortlisted);
                    }
                });
    }

    @OnClick(R.id.back_btn)
    void onBackButtonClick() {
        closeFragment();
    }

    @OnClick(R.id.chat_btn)
    void onChatButtonClick() {
        tryOpenChat();
    }

    @OnClick(R.id.image_view)
    protected void onImageClick() {
        if (applicant != null) {
            RockySurfaceDialog.showPhotoScreen(getContext(), applicant.getAvatarUri(AvatarMode.Default));
        }
    }

    private void showPostJobDialog() {
        RockyFragmentDialog dialog = new RockyFragmentDialog(2)
                .setDescription(R.string.post_a_job_to_keep_chating)
                .setImage(R.drawable.img_alert_post_a_job)
                .setLeftButton(R.string.cancel, (dialog1, which) -> dialog1.cancel())
                .setRightButton(R.string.post_a_job, (dialog1, which) -> {
                    dialog1.cancel();
                    RouterTransaction.forScreen(EMPostJobFragment.class).open();
                });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "Post a job");
    }

    private void tryOpenChat() {
        if (applicant != null) {
                    // Opens the chat screen with a bundle built from the current applicant;
                    // nothing happens before a bind.
                    RouterTransaction.forScreen(EMChatMessagesFragment.resolveScreenClass()).withArgs(ChatMessagesFragment.getBundle(
                            applicant)).open();
        }
    }

    private void onEmpDesicion(ApplicationStatus status) {
        // The snackbar and description use the new status while the stored status is still the old
        // one until the assignment below.
        showStatusSnackbar(status);
        updateStatus(status);

        // The reject event tells listeners which count to lower: the shortlisted one only when
        // the applicant was shortlisted before this decision.
        boolean wasShortlisted = applicant.applicationInfo.status == Shortlisted;
        applicant.applicationInfo.status = status;
        // Stored back so a recreated fragment shows the decision rather than the earlier status.
        getArguments().putParcelable(ApplicantKey, Parcels.wrap(applicant));
        if (status.equals(Shortlisted)) {
            App.getAbsoluteBus().post(new ShortlistedAbsoluteEvent(applicant));
        } else {
            App.getAbsoluteBus().post(new RejectApplicantAbsoluteEvent(applicant, wasShortlisted));
        }
        updateStatus(status);

        // Records the decision with experience, photo, about, languages, education, a distance
        // bucket between the employer profile's location and the applicant's, and the previous job
        // count, where a null list counts as 0.
        new AnalyticsEvent(EventAction.ProcessApplication)
                .put("action", EventProperty.EmpDecision.fromApplicationStatus(status))
                .put("experience", EventProperty.Experience.fromExperienceLength(applicant.experienceLength))
                .put("photo", applicant.getAvatarUri(AvatarMode.Default))
                .put("about", applicant.about)
                .put("languages", applicant.languages)
                .put("education", applicant.education)
                .put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState().getProfile()
                        .location, applicant.location)))
                .put("previous job count", applicant.previousExperience == null ? 0 : applicant.previousExperience.size())
                .fire();

        // The marketing event fires only for a shortlist.
        if (status == Shortlisted) {
            MarketingEvent.JobseekerShortlisted.fire();
        }
    }

    private void updateStatus(ApplicationStatus status) {
        // Builds "[label] job description" in medium font: for a shortlist the label is
        // upper-cased and the text is cold green, and for any other status the label keeps its
        // case and the text is black_87.
        boolean isShortlisted = status == Shortlisted;

        String description = (isShortlisted ? Strings.getText(R.string.shortlisted_for).toUpperCase() :
                Strings.getText(R.string.appling_for));

        jobDescriptionTextView.setText(Strings.modifyText(getContext(), String.format("[%s] %s", description,
                applicant.applicationInfo.jobDescription), Fonts.RockyFontType.Medium, isShortlisted ?
                R.color.cold_green :
                R.color.black_87));
        // Showing the option button only for a shortlist also limits the reject context menu to
        // shortlisted applicants.
        optionButton.setVisibility(isShortlisted ? View.VISIBLE : View.GONE);
    }

    private void showStatusSnackbar(ApplicationStatus status) {
        // Any other status shows no snackbar and leaves the action toolbar as bindTo set it.
        if (status == Shortlisted || status == Rejected) {
            actionToolbar.animate().alpha(0);
            boolean shortlisted = status == Shortlisted;
            String pattern = Strings.getText(shortlisted ? R.string.shortlisted_pattern : R.string.rejected_pattern);
            // Indefinite, so it stays until onStop dismisses it; the message fills the applicant's
            // first name into the status pattern.
            snackbar = Snackbar.make(actionToolbarContainer, String.format(pattern, applicant.firstName), Snackbar.LENGTH_INDEFINITE);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            layout.setBackgroundColor(ContextCompat.getColor(getContext(), shortlisted ? R.color.cold_green : R.color.black_54));
            layout.setMinimumHeight(Appearance.dpToPx(60));

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The icon is inserted at index 0, before the layout's own content.
            ImageView iconImageView = (ImageView) inflater.inflate(R.layout.snackbar_applicant_icon, layout, false);
            iconImageView.setImageResource(shortlisted ? R.drawable.ic_applicant_shortlisted : R.drawable.ic_applicant_rejected);

            TextView actionView = (TextView) inflater.inflate(R.layout.snackbar_fake_action, layout, false);
            actionView.setText(shortlisted ? R.string.start_a_chat : R.string.add_to_shortlist);
            // The action reverses a rejection by shortlisting, and after a shortlist it opens the
            // chat.
            actionView.setOnClickListener(v -> {
                if (status == Rejected) {
                    onShortlisButtonClick();
                } else {
                    tryOpenChat();
                }
            });

            layout.addView(iconImageView, 0);

            // Index 2 counts the icon already at 0; without deep navigation the action is left
            // out, matching the hidden chat button.
            if (allowDeepNavigation) {
                layout.addView(actionView, 2);
            }

            snackbar.show();
        }
    }
}
