/*
 * Shows one job to the employer who posted it: cover photo, description, company, category,
 * location on the map, and promotion badges. It also offers actions to change the cover, promote,
 * edit or close the job. The Job arrives parcelled in the arguments, is unwrapped in onViewCreated
 * and drawn by bindTo on every onStart. The arguments are rewritten with the current job on save
 * and after purchases or edits, so a recreated fragment restores the latest copy. Cover changes go
 * through updateJob, which saves to the server, refetches the job, broadcasts it and patches the
 * cached company data. Bus subscriptions react to time ticks, purchases, close reasons and closes
 * made elsewhere.
 */
package com.sylara.app.ui.employer;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobBody;
import com.sylara.app.data.job.model.JobStatusBody;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.events.CloseJobAbsoluteEvent;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.JobUpdatedAbsoluteEvent;
import com.sylara.app.events.JobUpdatedEvent;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.events.TimeChangedEvent;
import com.sylara.app.events.ui.CloseJobReasonProvidedEvent;
import com.sylara.app.preferences.UserPreferences;
import com.sylara.app.rocky.controls.ProgressImageLayout;
import com.sylara.app.ui.BadgeView;
import com.sylara.app.ui.common.BaseMapFragment;
import com.sylara.app.ui.common.ImageChooser;
import com.sylara.app.ui.common.JobItemViewType;
import com.sylara.app.ui.common.PhotoChooser;
import com.sylara.app.ui.dialogs.CloseJobDialog;
import com.sylara.app.ui.dialogs.EMRateDialog;
import com.sylara.app.ui.model.CloseJobReason;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@WithToolbar(title = R.string.job_details, withBack = true, menu = R.menu.job_edit_menu)
public class EMJobProfileFragment extends BaseMapFragment {
    /**
     * Holds the ordinal of a JobDetailsState. It is read in onViewCreated and removed in
     * onSaveInstanceState, so a restored fragment does not show the posted snackbar a second time.
     */
    public static final String JobDetailsStateKey = "JobDetailsStateKey";
    protected static final String JobKey = "JobKey";

    @InjectView(R.id.header_image_view) ImageView headerImageView;
    @InjectView(R.id.job_description_txt) TextView jobDescriptionTxt;
    @InjectView(R.id.company_name_txt) TextView companyNameTxt;
    @InjectView(R.id.job_category_txt) TextView jobCategoryTxt;
    @InjectView(R.id.location_description) TextView locationTextView;
    @InjectView(R.id.image_layout) ProgressImageLayout imageLayout;
    @InjectView(R.id.add_photo_section) View addPhotoButton;
    @InjectView(R.id.fragment_view) View rootView;
    @InjectView(R.id.promote_btn) View promoteBtn;
    @InjectView(R.id.highlight_badge) BadgeView highlightBadge;
    @InjectView(R.id.promoted_badge) BadgeView promotedBadge;
    @InjectView(R.id.bump_up_badge) BadgeView bumpUpBadge;

    /**
     * Starts as an empty Job so the field is never null before onViewCreated replaces it with the
     * job from the arguments.
     */
    @NonNull
    private Job job = new Job();

    private ImageChooser photoChooser;
    private JobDetailsState jobDetailsState;

    /**
     * Defaults to Unspecified, so opening an existing job never shows the posted snackbar.
     */
    public static Bundle getBundle(Job job) {
        return getBundle(job, JobDetailsState.Unspecified);
    }

    public static Bundle getBundle(Job job, JobDetailsState jobDetailsStateIndex) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(JobKey, Parcels.wrap(job));
        // The state travels as its ordinal; JobDetailsState.from maps it back.
        bundle.putInt(JobDetailsStateKey, jobDetailsStateIndex.ordinal());
        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_emp_job;
    }

    /**
     * Receives callbacks from the ImageChooser while a picked or captured photo uploads.
     */
    private final PhotoChooser.Listener photoListener = new PhotoChooser.Listener() {

        @Override
        public void uploadingStarted(File tempFile) {
            imageLayout.setInProgress(true);
            addPhotoButton.setVisibility(View.GONE);
            // The local temp file is previewed right away, before the upload has finished.
            Picasso.with(getContext()).load(tempFile).fit().centerCrop().into(headerImageView);
        }

        @Override
        public void success(String url) {
            // Adds the uploaded URL to the stored list of earlier covers that openBottomSheet
            // offers again later.
            App.getAppState().moveToDatabasePreferences.addJobCovers(url);
            job.setImageUri(url);
            updateJob(job);
            // The spinner clears as soon as the server update has been sent, not when the update
            // finishes.
            imageLayout.setInProgress(false);
        }

        @Override
        public void failure(String error) {
            // The job still holds its previous image, so rebinding replaces the temp-file preview.
            bindTo(job);
            imageLayout.setInProgress(false);
            showErrorDialog(error);
        }

        @Override
        public void canceled() {
            imageLayout.setInProgress(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser is created in onCreate so that it exists before onActivityResult forwards
        // anything to it.
        photoChooser = new ImageChooser(this);
        photoChooser.setListener(photoListener);
    }

    private Snackbar jobPostedSnackbar;

    @Override
    public void onStop() {
        super.onStop();
        // The snackbar exists only if this screen was opened with the Created state.
        if (jobPostedSnackbar != null) {
            jobPostedSnackbar.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With the key removed, a recreated fragment reads Unspecified through the getInt default.
        // Rewrapping the job keeps any changes made since the screen opened.
        getArguments().remove(JobDetailsStateKey); //JobDetailsStateKey only for the first onViewCreated();
        getArguments().putParcelable(JobKey, Parcels.wrap(job));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        job = Parcels.unwrap(getArguments().getParcelable(JobKey));
        int jobDetailsStateIntValue = getArguments().getInt(JobDetailsStateKey, JobDetailsState.Unspecified.ordinal());
        jobDetailsState = JobDetailsState.from(jobDetailsStateIntValue);
        // Copies the state value into the parent's state bundle held by the state handler.
        getStateHandler().getParentState().putInt(JobDetailsStateKey, jobDetailsStateIntValue);
        // popValue consumes the edited job, so it is applied only once.
        if (getStateHandler().hasValue("EditedJobKey")) {    // Returned from jobEditFragment
            job = getStateHandler().popValue("EditedJobKey");
            getArguments().putParcelable(JobKey, Parcels.wrap(job));       // Save job for recreating fragment
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding on every start redraws the screen from the current job after it returns to the
        // foreground.
        bindTo(job);
    }

    private void bindTo(Job job) {
        // When there is a cover, the add-photo section is hidden. When there is none, any pending
        // Picasso load is cancelled first, so a late result cannot refill the cleared view.
        if (job.hasImage()) {
            addPhotoButton.setVisibility(View.GONE);
            Picasso.with(getContext())
                    .load(job.getImageUri(2))
                    .error(job.errorImageId())
                    .placeholder(job.placeholderImageId())
                    .fit()
                    .centerCrop()
                    .into(headerImageView);
        } else {
            Picasso.with(getContext()).cancelRequest(headerImageView);
            headerImageView.setImageDrawable(null);
            addPhotoButton.setVisibility(View.VISIBLE);
        }
        jobDescriptionTxt.setText(job.description);
        companyNameTxt.setText(job.companyName);
        locationTextView.setText(job.address);
        bindTo(job.location, true);

        // The posted snackbar appears only on the first bind after creation. Switching the state
        // to Unspecified stops later onStart calls from repeating it.
        if (jobDetailsState == JobDetailsState.Created) {
            showJobPostedSnackbar();
            jobDetailsState = JobDetailsState.Unspecified;
        }

        JobItemViewType viewType = JobItemViewType.byItem(job);
        // The promote button shows only for jobs classed as PromotionCandidate.
        promoteBtn.setVisibility(viewType == JobItemViewType.PromotionCandidate ? View.VISIBLE : View.GONE);

        // The text is set even for the Default category; only its visibility differs.
        jobCategoryTxt.setVisibility(job.getCategory() == JobCategory.Default ? View.GONE : View.VISIBLE);
        jobCategoryTxt.setText(job.getCategory().getCategoryName());
        // A fresh TimeChangedEvent refreshes the badges now instead of waiting for the next tick.
        resetPromotedTimeOnTimeChangedEvent(new TimeChangedEvent());
    }

    private void openBottomSheet() {
        // The binder fills the chooser's dialog view with the covers saved in
        // photoListener.success. Picking one of them skips the upload: it previews the image,
        // saves the job and closes the dialog.
        photoChooser.showFor("job", "edit");
        List<String> previousCovers = App.getAppState().moveToDatabasePreferences.getJobCovers();
        new PhotoDialogBinder(photoChooser.getDialogView(), new PhotoDialogBinder.Listener()
        {
            @Override
            public void imageSelected(String url) {
                Picasso.with(getContext()).load(url).error(job.errorImageId()).placeholder(job.placeholderImageId()).fit().centerCrop().into(headerImageView);
                addPhotoButton.setVisibility(View.GONE);
                job.setImageUri(url);
                updateJob(job);
                photoChooser.dismiss();
            }
        }).bindTo(previousCovers);
    }

    private void updateJob(Job job) {
        // Works in two steps: the update is sent first, then on success the job is refetched. The
        // server's copy is posted on the absolute bus and merged into local data.
        JobsProvider.update(new JobBody(job), job.id, new RockyRetrofitEmptyCallback<JTMeta>(this) {
            @Override
            public void success(JTMeta jtMeta) {
                super.success(jtMeta);

                JobsProvider.getJob(job.id, new RockyRetrofitCallback<JTMeta, Job>(EMJobProfileFragment.this.getFragment()) {
                    @Override
                    public void success(JTMeta jtMeta, Job jobResponse) {
                        App.getAbsoluteBus().post(new JobUpdatedAbsoluteEvent(jobResponse));
                        updateJobLocally(jobResponse);
                    }
                });
            }
        });
    }

    private void updateJobLocally(final Job job) {
        // Patches the cached Company in place. Only the first job with a matching id is updated,
        // and nothing changes if no id matches.
        App.getAppState().updateCompanyData(new FunList.Consumer() {
            @Override
            public void apply(Object value) {
                Company companyData = (Company)value;
                for (Job localJob : companyData.jobs) {
                    if (job.id == localJob.id) {
                        localJob.updateWith(job);
                        break;
                    }
                }
            }
        });
        bindTo(job);
    }

    @Subscribe
    public void resetPromotedTimeOnTimeChangedEvent(TimeChangedEvent e)
    {
        highlightBadge.setVisibility(job.isHighlighted() ? View.VISIBLE : View.GONE);
        promotedBadge.setVisibility(job.isPromoted() ? View.VISIBLE : View.GONE);
        bumpUpBadge.setVisibility(job.isBumpedUp() ? View.VISIBLE : View.GONE);

        if (job.isPromoted()) {
            // A promotion counts the days from now until its expiry. A bump counts from the bump
            // time until now, with the arguments swapped, and uses the "ago" pattern instead of
            // "left". The subtitles are set through runOnUI so the badges are updated on the main
            // thread.
            final String diffString = Strings.getDaysLeft(System.currentTimeMillis(), job.promotionExpiresTime().getTime(), getContext());
            final SpannableString timeLeft = Strings.applyTextAppearance(getString(R.string.left_pattern, diffString), R.style.Font_Subtitle);
            App.runOnUI(new Runnable(){
                @Override
                public void run() {
                    promotedBadge.setSubtitle(timeLeft);
                }
            });
        }
        if (job.isBumpedUp()) {
            final String diffString = Strings.getDaysLeft(job.bumpUpTime().getTime(), System.currentTimeMillis(), getContext());
            final SpannableString timeAgo = Strings.applyTextAppearance(getString(R.string.ago_pattern, diffString), R.style.Font_Subtitle);
            App.runOnUI(new Runnable(){
                @Override
                public void run() {
                    bumpUpBadge.setSubtitle(timeAgo);
                }
            });
        }
    }

    @Subscribe
    public void closeJob(CloseJobAbsoluteEvent event) {
        // Only the matching job closes the screen, and only while the screen is in the foreground.
        // closeJob(CloseJobReasonProvidedEvent) posts this event itself, so closing a job from
        // here also leaves the screen.
        if (event.getJob().id == job.id && isInForeground()) {
            closeFragment();
        }
    }

    @OnClick(R.id.add_photo_button)
    void onPhotoButtonClick() {
        openBottomSheet();
    }

    @OnClick(R.id.promote_btn)
    void onPromoteClick() {
        RouterTransaction.forScreen(EMPromoteJobFragment.class)
                .withArgs(screenContext("job"))
                .withArgs(EMPromoteJobFragment.jobArg(job))
                .open();
    }

    @Subscribe
    public void onPromoteSuccess(PurchaseSuccessEvent event)
    {
        // Purchases for other jobs are ignored. The new features are stored in the arguments even
        // when the screen is hidden; in that case onStart redraws the job later.
        if (event.getJobId() != job.id) {
            return;
        }
        job.setFeatures(event.features());
        getArguments().putParcelable(JobKey, Parcels.wrap(job));

        App.runOnUI(new Runnable(){
            @Override
            public void run() {
                if (isInForeground()) {
                    bindTo(job);
                }
            }
        });
    }

    @ToolbarAction(R.id.edit_action)
    public void editAction() {
        // withParent(this) ties the edit screen to this one, whose state handler is read in
        // onViewCreated.
        RouterTransaction.forScreen(EMJobEditFragment.class)
                .withArgs(EMJobEditFragment.getBundle(job))
                .withParent(this)
                .open();
    }

    @ToolbarAction(R.id.close_job_action)
    public void showCloseJobDialog() {
        // The chosen reason is handled by the closeJob subscriber that takes a
        // CloseJobReasonProvidedEvent.
        CloseJobDialog.show(job, getChildFragmentManager());
    }

    @Subscribe
    public void closeJob(final CloseJobReasonProvidedEvent event) {

        // Sends the closed status together with the reason's code.
        JobStatusBody status = new JobStatusBody(JOB_STATUS_CLOSED, event.getReason().getCode());
        JobsProvider.updateJobStatus(status, job.id, new RockyRetrofitEmptyCallback<JTMeta>(this) {
            @Override
            public void success(JTMeta jtMeta) {
                new AnalyticsEvent(EventAction.CloseJob)
                        .put("reason", event.getReason().getAnalyticsValue()).put("description", event.getReason().getDescription())
                        .fire();
                // Local changes happen only after the server confirms. The job is marked inactive,
                // both buses are notified, and the active-jobs counter goes down by one.
                job.isActive = false;
                App.getAbsoluteBus().post(new CloseJobAbsoluteEvent(job));
                App.getBus().post(new JobUpdatedEvent(job));
                App.getAppState().userPreferences.decrementActiveJobsCounter();

                UserPreferences prefs = App.getAppState().userPreferences;
                // The rate dialog needs all three conditions: the reason is FoundEmployeeHere, the
                // dialog has never been shown, and the last "not now" is more than three days old.
                // For example, a "not now" tapped on day 1 makes the dialog eligible once day 4
                // has passed.
                if (event.getReason().equals(CloseJobReason.FoundEmployeeHere) && !prefs.isRateWasShown() && prefs.getLastNotNowClickOnRateWidgetDate().plusDays(3).isBeforeNow()) {
                    EMRateDialog.show(EMJobProfileFragment.this.getActivity().getSupportFragmentManager());
                    new AnalyticsEvent(EventAction.RateApp).put("role", "employer").put("step", "shown").fire();
                }
            }
            @Override
            public void failure(JTProviderError error) {
                // On failure only an error message is shown, and the job stays active locally.
                App.getBus().post(new CroutonShowEvent(error.getMessage()));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the gallery or camera must reach the chooser, which then calls
        // photoListener.
        photoChooser.onActivityResult(requestCode, resultCode, data);
    }

    private static final int JOB_STATUS_CLOSED = 2;

    private void showJobPostedSnackbar() {

        // The snackbar gets empty text and zero padding, so the inflated snackbar_job_posted
        // layout fills it.
        jobPostedSnackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) jobPostedSnackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.snackbar_job_posted, snackbarLayout);
        jobPostedSnackbar.show();
    }

    public enum JobDetailsState {
        Unspecified,
        Updated,
        Created;

        /**
         * Does a linear search; any ordinal without a match, such as -1 or 3, gives Unspecified.
         */
        public static JobDetailsState from(int ordinalValue) {
            for (JobDetailsState value : values()) {
                if (value.ordinal() == ordinalValue) {
                    return value;
                }
            }

            return Unspecified;
        }
    }
}
