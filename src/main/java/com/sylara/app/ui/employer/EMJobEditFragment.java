/*
 * Lets an employer edit an existing job's description, cover photo, location and category, then
 * sends the changes to the server. The job passed in the arguments is copied into editedJob, and
 * every edit mutates that copy: the text watcher, the photo chooser listener, and results that the
 * map and category screens leave in the state handler. Closing compares editedJob with the
 * untouched job still held in the arguments. An unchanged job just closes. A changed job is either
 * saved (update, refetch, bus event, cache update, hand-back to the parent) or, on back, guarded
 * by a discard dialog. editedJob goes into the saved instance state so edits survive recreation.
 */
package com.sylara.app.ui.employer;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.JobUpdatedAbsoluteEvent;
import com.sylara.app.rocky.controls.ProgressImageLayout;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.ui.binders.JobCategoryBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.ImageChooser;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.PhotoChooser;
import com.sylara.app.ui.employer.premium.EMEditJobCategoryFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@WithToolbar(withBack = true, title = R.string.edit_job, menu = R.menu.save_menu)
public class EMJobEditFragment extends BaseFragment {
    @InjectView(R.id.counter)
    TextView counterTextView;
    @InjectView(R.id.header_image_view)
    ImageView headerImageView;
    @InjectView(R.id.job_description_edit)
    TextView jobDescriptionEdit;
    @InjectView(R.id.location_txt)
    TextView locationTextView;
    @InjectView(R.id.image_layout)
    ProgressImageLayout imageLayout;
    @InjectView(R.id.edit_photo_button)
    View editPhotoButton;
    @InjectView(R.id.add_photo_section)
    View addPhotoButton;
    @InjectView(R.id.scroll_view)
    View rootView;
    /**
     * One key serves three bundles: the arguments (original job), the saved instance state (edited
     * copy) and the parent's state (saved result).
     */
    protected static final String EditedJobKey = "EditedJobKey";
    private JobCategoryBinder jobCategoryBinder;
    private ImageChooser photoChooser;
    /**
     * Starts as an empty Job whose id of 0 means it has not yet been filled from the arguments.
     */
    @NonNull
    private Job editedJob = new Job();


    /**
     * The job stored here stays unchanged in the arguments, and closeFragment later reads it back
     * as the baseline for detecting edits.
     */
    public static Bundle getBundle(Job job) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EditedJobKey, Parcels.wrap(job));
        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_editable_job;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoListener is a field initializer, so it is already set by the time onCreate hands it
        // to the chooser.
        photoChooser = new ImageChooser(this);
        photoChooser.setListener(photoListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins; otherwise the arguments are copied only while id is 0. For example,
        // after the job with id 42 is copied, a later view rebuild on the same instance skips the
        // copy and keeps the edits.
        if (savedInstanceState != null) {
            editedJob = Parcels.unwrap(savedInstanceState.getParcelable(EditedJobKey));
        } else if (editedJob.id == 0) {
            Job originalJob = Parcels.unwrap(getArguments().getParcelable(EditedJobKey));
            editedJob.updateWith(originalJob);
        }
        // Results from the map and category screens are read here, after editedJob is ready, so
        // they overwrite the matching field of the copy rather than of the original.
        if (getStateHandler().hasValue("Location")) {
            new AnalyticsEvent(EventAction.EditJob)
                    .put("changed", EventProperty.Changed.fromChanges("address"))
                    .fire();
            editedJob.setPosition((Position) getStateHandler().popValue("Location"));
        }
        if (getStateHandler().hasValue("JOB_CATEGORY_OUTPUT_KEY")) {
            new AnalyticsEvent(EventAction.EditJob)
                    .put("changed", EventProperty.Changed.fromChanges("job category"))
                    .fire();
            String jobCategoryCode = (String) getStateHandler().popValue("JOB_CATEGORY_OUTPUT_KEY");
            // The screen returns only a category code, which is resolved to a full JobCategory
            // through the app state.
            JobCategory jobCategory = App.getAppState().getCategoryByCode(jobCategoryCode);
            editedJob.setCategory(jobCategory);
        }
        // The watcher is added before bindTo sets the text, so that initial setText also runs it
        // and fills the counter. A 37-character description shows "37/160"; the 160 is only
        // displayed and not enforced here.
        jobDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String description = Strings.fromCharSequence(jobDescriptionEdit.getText());
                int textLength = description.length();
                counterTextView.setText(String.format("%s/160", textLength));
                // Refreshes the toolbar menu after each edit.
                invalidateOptionsMenu();
                // Keeps editedJob in step with the field, so saving, comparing and instance-state
                // saving all see the typed text.
                editedJob.description = description;
            }
        });
        // Must exist before bindTo, which hands it the category.
        jobCategoryBinder = new JobCategoryBinder(view);
        bindTo(editedJob);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EditedJobKey, Parcels.wrap(editedJob));
    }

    /**
     * Shows either the edit or the add photo control depending on whether the job has an image,
     * loading the image into the header when present, then fills the text fields and the category
     * row.
     */
    private void bindTo(Job job) {
        if (job.hasImage()) {
            editPhotoButton.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
            Picasso.with(getContext())
                    .load(job.getImageUri(2))
                    .error(job.errorImageId())
                    .placeholder(job.placeholderImageId())
                    .fit()
                    .centerCrop()
                    .into(headerImageView);
        } else {
            editPhotoButton.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }
        jobDescriptionEdit.setText(job.description);
        locationTextView.setText(job.address);
        jobCategoryBinder.bindTo(job.getCategory());
    }

    /**
     * Besides the camera and gallery options, the chooser's dialog lists covers uploaded earlier.
     * Picking one of those sets the URI on editedJob directly, with no new upload, and closes the
     * sheet.
     */
    private void openBottomSheet() {
        photoChooser.showFor("job", "edit");
        List<String> previousCovers = App.getAppState().moveToDatabasePreferences.getJobCovers();
        new PhotoDialogBinder(photoChooser.getDialogView(), uri -> {
            Picasso.with(getContext())
                    .load(uri)
                    .error(editedJob.errorImageId())
                    .placeholder(editedJob.placeholderImageId())
                    .fit()
                    .centerCrop()
                    .into(headerImageView);
            editPhotoButton.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
            editedJob.setImageUri(uri);
            photoChooser.dismiss();
        }).bindTo(previousCovers);
    }

    @OnClick({R.id.header_image_view, R.id.add_photo_button, R.id.edit_photo_button})
    void onPhotoButtonClick() {
        openBottomSheet();
    }

    @OnClick(R.id.location_layout)
    void openMap() {
        // Opens the map in edit mode at the job's current position; the chosen position comes back
        // as the "Location" value read in onViewCreated.
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(
                        JTMapSettings
                                .withPosition(new Position(editedJob.location, editedJob.countryCode, editedJob.city, editedJob.address))
                                .setBarSettings(editedJob.companyName, editedJob.address)
                                .setMapZoomLevel(ZoomLevel.Street)
                                .inEditMode())).withParent(getFragment()).open();
    }

    @OnClick(R.id.job_category_layout)
    void editJobCategory() {
        // The category screen starts from the current code and returns its choice under
        // "JOB_CATEGORY_OUTPUT_KEY".
        RouterTransaction.forScreen(EMEditJobCategoryFragment.class)
                .withArgs(EMEditJobCategoryFragment.createBundle(editedJob.getCategory().getCode()))
                .withParent(getFragment())
                .open();
    }

    @ToolbarAction(R.id.action_save)
    public void save() {
        if (Strings.hasValue(jobDescriptionEdit.getText())) {
            closeFragment(true);
        } else {
            jobDescriptionEdit.setError(Strings.getText(R.string.empty_field_job_description));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void closeFragment(boolean saveChanges) {
        Job originalJob = Parcels.unwrap(getArguments().getParcelable(EditedJobKey));
        if (!originalJob.equals(editedJob)) {
            if (saveChanges) {
                // This path does not close right away; the fragment closes only after the update
                // and refetch both succeed.
                updateJob(editedJob);
            } else {
                RockyFragmentDialog dialog = new RockyFragmentDialog()
                        .setDescription(R.string.discard_draft_changes)
                        .setTitle(R.string.discard_question)
                        .setLeftButton(R.string.keep)
                        .setRightButton(R.string.discard, (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            // Calls the no-argument base close directly, skipping this override so
                            // the comparison and dialog are not repeated.
                            EMJobEditFragment.super.closeFragment();
                        });
                dialog.show(getChildFragmentManager(), RockyFragmentDialog.class.getSimpleName());
            }
        } else {
            // An unchanged job closes the same way whether saving or backing out, and no request
            // is sent.
            super.closeFragment(saveChanges);
        }
    }

    @Override
    public boolean onBackPressed() {
        closeFragment(false);
        // Returns true so the back press is consumed and closing goes through the change check.
        return true;
    }

    /**
     * Sends the update, then refetches the job so that the server's copy, not the local one, is
     * broadcast, cached and returned to the parent. On update failure the failure is logged to
     * analytics, an error dialog is shown only if the fragment is in the foreground, and the
     * screen stays open for another attempt.
     */
    private void updateJob(Job job) {
        JobsProvider.update(new JobBody(job), job.id, new RockyRetrofitEmptyCallback<JTMeta>(this) {
            @Override
            public void success(final JTMeta jtMeta) {
                super.success(jtMeta);
                JobsProvider.getJob(job.id, new RockyRetrofitCallback<JTMeta, Job>(EMJobEditFragment.this.getFragment()) {
                    @Override
                    public void success(JTMeta jtMeta, Job data) {
                        App.getAbsoluteBus().post(new JobUpdatedAbsoluteEvent(data));
                        EMJobEditFragment.this.updateJobLocally(data);
                    }
                });
            }

            @Override
            public void failure(final JTProviderError jtProviderError) {
                new AnalyticsEvent(EventAction.EditJob).put("status", "failed")
                        .put("failure reason", jtProviderError.getErrorMessage())
                        .fire();
                if (EMJobEditFragment.this.isInForeground()) {
                    EMJobEditFragment.this.showErrorDialog(jtProviderError.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the matching job in the cached company's job list by id, stopping at the first
     * match; if no id matches, the cache is left as is.
     */
    private void updateJobLocally(Job job) {
        App.getAppState().updateCompanyData(data -> {
            Company company = (Company) data;
            for (Job storedJob : company.jobs) {
                if (job.id == storedJob.id) {
                    storedJob.updateWith(job);
                    break;
                }
            }
        });
        // The job detail screen that opened this one takes the edited job back from here.
        getStateHandler().getParentState().putParcelable(EditedJobKey, Parcels.wrap(job));
        // Closes through the base method, since this override would compare again and could
        // resend.
        super.closeFragment(true);
    }

    /**
     * uploadingStarted shows the local file at once with a progress state. Only success records
     * the uploaded URI, both in editedJob and in the stored covers that the photo sheet offers
     * later. Failure and cancel just end the progress state, and failure also posts a message
     * event.
     */
    private final PhotoChooser.Listener photoListener = new PhotoChooser.Listener() {
        @Override
        public void uploadingStarted(File imageFile) {
            imageLayout.setInProgress(true);
            addPhotoButton.setVisibility(View.GONE);
            editPhotoButton.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(imageFile)
                    .fit()
                    .centerCrop()
                    .into(headerImageView);
        }

        @Override
        public void success(String uri) {
            App.getAppState().moveToDatabasePreferences.addJobCovers(uri);
            editedJob.setImageUri(uri);
            imageLayout.setInProgress(false);
        }

        @Override
        public void failure(String message) {
            imageLayout.setInProgress(false);
            App.getBus().post(new CroutonShowEvent(message));
        }

        @Override
        public void canceled() {
            imageLayout.setInProgress(false);
        }
    };
}
