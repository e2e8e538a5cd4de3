/*
 * Builds and publishes a job post from one screen: a JobBody draft collects the description, cover
 * photo, location and category, and is saved to and restored from the instance state. Child
 * screens for the map, category picker and phone verification return their results through the
 * state handler, which the lifecycle callbacks read and consume before binding. Publishing runs
 * closeFragment(true): it validates, checks connectivity and phone verification, posts the job,
 * reloads the company and opens the screen for the company's first job. Back runs
 * closeFragment(false), which asks before dropping a non-empty draft. isInProgress, set while the
 * post request runs, keeps the publish menu item disabled.
 */
package com.sylara.app.ui.employer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.JobBody;
import com.sylara.app.data.job.model.JobPostResponse;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.PostJobAbsoluteEvent;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.ValidationResult;
import com.sylara.app.rocky.controls.ProgressImageLayout;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.ui.binders.JobCategoryBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.EMPhoneVerificationIntroFragment;
import com.sylara.app.ui.common.ImageChooser;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.PhotoChooser;
import com.sylara.app.ui.controls.FragmentStateHandler;
import com.sylara.app.ui.employer.premium.EMEditJobCategoryFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Action2;
import com.sylara.app.utils.LineCountFilter;
import com.sylara.app.utils.PromotionDebugUtil;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@WithToolbar(menu = R.menu.publish_menu, title = R.string.post_a_job, withBack = true)
public class EMPostJobFragment extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState parcels jobBody. onCreate reads it back.
     */
    private final String JobBodyKey = "JobBodyKey";

    @InjectView(R.id.job_description_edit) EditText jobDescriptionEdit;
    @InjectView(R.id.header_image_view) ImageView imageView;
    @InjectView(R.id.image_layout) ProgressImageLayout imageLayout;
    @InjectView(R.id.location_txt) TextView locationTextView;
    @InjectView(R.id.scroll_view) ScrollView scrollView;
    //photo stuffs
    @InjectView(R.id.edit_photo_button) View editPhotoButton;
    @InjectView(R.id.add_photo_section) View addPhotoSection;
    private JobCategoryBinder jobCategoryBinder;
    private ImageChooser photoChooser;

    @InjectView(R.id.counter) TextView counterTextView;
    /**
     * The draft being built. onCreate replaces the whole object on restore; the photo listener,
     * photo dialog and returned location and category change it in place. The description is
     * copied in only at post time.
     */
    private JobBody jobBody;

    /**
     * Callbacks for a camera or gallery upload started by ImageChooser: the preview shows at once
     * from the local file, and the URL is stored only on success.
     */
    private final PhotoChooser.Listener photoListener = new PhotoChooser.Listener() {
        @Override
        public void canceled() {
        }

        @Override
        public void uploadingStarted(File file) {
            imageLayout.setInProgress(true);
            editPhotoButton.setVisibility(View.VISIBLE);
            addPhotoSection.setVisibility(View.GONE);

            // The local file is used for the preview, so the picture appears before the upload
            // completes.
            Picasso.with(getContext()).load(file).fit().centerCrop().into(imageView);
        }

        @Override
        public void success(String url) {
            // The URL is remembered so that openBottomSheet lists it among previous covers next
            // time.
            App.getAppState().moveToDatabasePreferences.addJobCovers(url);

            jobBody.imageUrl = url;
            // byCompany is cleared whenever the user supplies the image or location themselves
            // (here, in the photo dialog and for a returned location).
            jobBody.byCompany = false;
            imageLayout.setInProgress(false);
        }

        @Override
        public void failure(String error) {
            // On failure the header falls back to the placeholder drawable, and jobBody.imageUrl
            // keeps whatever value it had before.
            imageView.setImageResource(R.drawable.bg_rounded_rect_with_tlr_borders);
            imageLayout.setInProgress(false);
        }
    };


    /**
     * True from the moment the post request is sent until its finished callback runs.
     */
    boolean isInProgress;
    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Publish is enabled only while no post is running and the description has text. The text
        // watcher and the request path call invalidateOptionsMenu to re-evaluate this.
        menu.findItem(R.id.action_publish).setEnabled(!isInProgress && Strings.hasValue(jobDescriptionEdit.getText()));
    }
    @ToolbarAction(R.id.action_publish)
    public void actionPost(){
        // Publishing is the save branch of closeFragment, which may stop at a validation or
        // verification step rather than post.
        closeFragment(true);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_editable_job;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Load same job body.
        jobBody = new JobBody(App.getAppState().getCompany());
        // A fresh draft seeded from the current company is the default. It is replaced by the
        // parcelled draft when one was saved.
        if(savedInstanceState != null && savedInstanceState.containsKey(JobBodyKey)){
            jobBody = Parcels.unwrap(savedInstanceState.getParcelable(JobBodyKey));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because onActivityResult forwards to it and openBottomSheet uses it.
        photoChooser = new ImageChooser(this);
        photoChooser.setListener(photoListener);

        // The map screen hands back the picked Position under "Location". popValue consumes it, so
        // it is applied only once.
        if (getStateHandler().hasValue("Location")) {
            Position position = getStateHandler().popValue("Location");
            jobBody.address = position.address;
            jobBody.city = position.city;
            jobBody.location = position.location;
            jobBody.countryCode = position.countryCode;
            jobBody.byCompany = false;
        }
        // This relies on jobCategoryBinder, which onViewCreated creates; Android calls that before
        // onActivityCreated.
        bindTo(jobBody);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole draft is parcelled, including image, location and category, so a recreated
        // fragment resumes with it.
        outState.putParcelable(JobBodyKey, Parcels.wrap(jobBody));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is capped at 160 characters and 7 lines. The 160 matches the counter text in
        // afterTextChanged.
        jobDescriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160), new LineCountFilter(7)});
        jobDescriptionEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
                // A change in vertical bounds, as when the keyboard opens or closes, scrolls to
                // the bottom of the edit minus 36dp. For example, bottom 800px at density 2 gives
                // 800 − 72 = 728. The scroll is posted so it runs after the new layout.
                if (top2 != top || bottom2 != bottom) // keyboard shown or closed?
                    jobDescriptionEdit.post(new Runnable() { @Override public void run() { scrollView.smoothScrollTo(0, jobDescriptionEdit.getBottom() - Appearance.dpToPx(36)); }});
            }
        });
        jobDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void afterTextChanged(Editable editable) {
                // The counter shows length over limit. For example, 42 characters gives "42/160".
                int currentCount = Strings.fromCharSequence(jobDescriptionEdit.getText()).length();
                counterTextView.setText(String.format("%s/160", currentCount));
                // Refreshes the publish item, which depends on the description being non-empty.
                invalidateOptionsMenu();
            }
        });

        RockyKeyboardManager.getInstance().registerOnGlobalLayout(view, new Action2<Integer, Boolean>() {
            @Override public void call(Integer integer, Boolean isOpen) {
                // The counter is shown while the keyboard is open or the description has text, and
                // hidden otherwise.
                counterTextView.setVisibility((isOpen || Strings.hasValue(jobDescriptionEdit.getText())) ? View.VISIBLE : View.GONE);
                if (isOpen) jobDescriptionEdit.post(new Runnable() { @Override public void run() { scrollView.smoothScrollTo(0, jobDescriptionEdit.getBottom() - Appearance.dpToPx(36) ); }});
            }
        });

        // A category chosen in the category screen returns as a code under this key. It is logged
        // as an edit, resolved through app state, set on the draft and consumed.
        if(getStateHandler().hasValue("JOB_CATEGORY_OUTPUT_KEY")){
            new AnalyticsEvent(EventAction.EditJob).put("changed", EventProperty.Changed.fromChanges("job category")).fire();
            //Job category was set
            String jobCategoryCode = getStateHandler().popValue("JOB_CATEGORY_OUTPUT_KEY");
            JobCategory jobCategory = App.getAppState().getCategoryByCode(jobCategoryCode);
            jobBody.setCategory(jobCategory);
        }

        // Created after the category result is applied, so the bindTo call in onActivityCreated
        // binds the updated category.
        jobCategoryBinder = new JobCategoryBinder(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentStateHandler state = getStateHandler();
        // The verification flow reports success as true under "PhoneConfirmedKey". The profile is
        // then marked verified locally and publishing is retried.
        if(state.hasValue("PhoneConfirmedKey")
                && state.<Boolean>popValue("PhoneConfirmedKey")){
            //Job posting completed here, close fragment
            Profile profile = App.getAppState().getProfile();
            profile.hasPhone = true;
            profile.isPhoneVerified = true;
            App.getAppState().updateProfile(profile);
            closeFragment(true);
        }else{
            // This runs on every start without that flag, including returns from child screens, so
            // "started" can be logged more than once.
            new AnalyticsEvent(EventAction.PostJob).put("status", "started").fire();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the chooser can handle camera and gallery results.
        photoChooser.onActivityResult(requestCode, resultCode, data);
    }

    private void bindTo(JobBody jobBody) {
        locationTextView.setText(jobBody.address);

        // With an image URL already present, the edit button and remote image are shown; otherwise
        // the add-photo section is shown.
        if (Strings.hasValue(jobBody.imageUrl)) {
            editPhotoButton.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(jobBody.imageUrl).fit().centerCrop().into(imageView);
        } else {
            addPhotoSection.setVisibility(View.VISIBLE);
        }

        // jobCategoryBinder must exist here, which the onViewCreated ordering noted above
        // guarantees.
        jobCategoryBinder.bindTo(jobBody.getCategory());

        counterTextView.setVisibility(Strings.hasValue(jobDescriptionEdit.getText()) ? View.VISIBLE : View.GONE);
    }

    private void openBottomSheet() {
        // Opens the chooser sheet with context labels, then fills its dialog view with the covers
        // uploaded before.
        photoChooser.showFor("job", "post");
        List<String> previousCovers = App.getAppState().moveToDatabasePreferences.getJobCovers();

        new PhotoDialogBinder(photoChooser.getDialogView(), new PhotoDialogBinder.Listener() {
            @Override
            public void imageSelected(String imgUrl) {
                Picasso.with(getContext()).load(imgUrl).fit().centerCrop().into(imageView);

                jobBody.imageUrl = imgUrl;
                jobBody.byCompany = false;
                editPhotoButton.setVisibility(View.VISIBLE);
                addPhotoSection.setVisibility(View.GONE);
                photoChooser.dismiss();
            }
        }).bindTo(previousCovers);
    }

    @OnClick({R.id.add_photo_button, R.id.edit_photo_button}) void onPhotoButtonClick() {
        // The keyboard is hidden before the photo sheet opens.
        hideKeyboard(jobDescriptionEdit);
        openBottomSheet();
    }

    @OnClick(R.id.location_button) void onLocationButtonClick() {
        // Opens the map in edit mode, prefilled with the draft's current position.
        // onActivityCreated picks up the result under "Location".
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(
                        JTMapSettings
                                .withPosition(new Position(jobBody.location, jobBody.countryCode, jobBody.city, jobBody.address))
                                .inEditMode()
                                .showUserLocation()
                                .setMapZoomLevel(ZoomLevel.District)
                                .setBarSettings(Strings.getText(R.string.select_location), null)))
                .withParent(this).open();
    }

    @OnClick(R.id.job_category_layout) void editJobCategory(){
        // The current category code is passed as the initial selection. The result returns under
        // JOB_CATEGORY_OUTPUT_KEY, which onViewCreated reads.
        RouterTransaction.forScreen(EMEditJobCategoryFragment.class)
                .withArgs(EMEditJobCategoryFragment.createBundle(jobBody.getCategory().getCode()))
                .withParent(getFragment()).open();
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A second verification key. When present it is removed, and publishing is retried.
        if(getStateHandler().removeValueIfContains("PhoneVerifiedKey")) {
            closeFragment(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed here, and closeFragment decides whether a discard prompt is
        // needed.
        closeFragment(false);
        return true;
    }

    @Override
    protected void closeFragment(boolean save) {

        if(!save){

            // The draft counts as changed when it has description text, an image URL or a
            // non-default category. A location alone closes without a prompt.
            if (Strings.hasValue(jobDescriptionEdit.getText()) || Strings.hasValue(jobBody.imageUrl) || jobBody.getCategory() != JobCategory.Default) {
                new RockyFragmentDialog()
                        .setDescription(R.string.discard_draft_changes)
                        .setTitle(R.string.discard_question)
                        .setLeftButton(R.string.keep)
                        .setRightButton(R.string.discard, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The base no-argument closeFragment closes without any prompt,
                                // which avoids coming back into this override.
                                EMPostJobFragment.super.closeFragment();
                            }
                        }).show(getFragmentManager(), "discard dialog");
            }else super.closeFragment();


        }else {
            // The shared validator is reset first so that messages from earlier checks do not leak
            // in.
            App.getValidator().reset();
            ValidationResult jobBodyValidation = App.getValidator().validate(Strings.fromCharSequence(jobDescriptionEdit.getText()), Strings.getText(R.string.empty_field_job_description));
            // The checks run in order: description, category, connectivity, phone verification,
            // then post. The first one that fails stops the rest.
            if (!jobBodyValidation.isValid) {
                new CroutonShowEvent(jobBodyValidation.getFirstMessage()).fire();
            }else if(jobBody.getCategory() == JobCategory.Default){
                new CroutonShowEvent(getString(R.string.job_category_is_not_selected)).fire();
            } else if (!App.getAppState().getConnectionDetector().isConnectedToInternet()) {
                showErrorDialog(Strings.getText(R.string.you_are_offline));
            } else if (App.getAppState().isAuthorized() && !App.getAppState().getProfile().isPhoneVerified) {
                RouterTransaction.forScreen(EMPhoneVerificationIntroFragment.class).withParent(EMPostJobFragment.this).open();
            } else {
                // The description enters the draft only here, just before sending.
                jobBody.description = Strings.fromCharSequence(jobDescriptionEdit.getText());

                JobsProvider.post(jobBody, new RockyRetrofitCallback<JTMeta, JobPostResponse>(this) {
                    @Override
                    public void success(JTMeta jtMeta, JobPostResponse jobPostResponse) {
                        // After the post, the company is reloaded, and its first job is treated as
                        // the job just posted for analytics, the bus event and navigation.
                        CompanyProvider.info(new RockyRetrofitCallback<JTMeta, Company>(EMPostJobFragment.this.getFragment()) {
                            @Override
                            public void success(JTMeta jtMeta, Company company) {
                                // If the fragment is no longer in the foreground, the rest is
                                // skipped, including the company update and the active-jobs
                                // counter.
                                if (!EMPostJobFragment.this.isInForeground()) return;

                                App.getAppState().updateCompany(company);
                                new AnalyticsEvent(EventAction.PostJob).put("status", "completed").put("address", company.info.address).put("description", Strings.fromCharSequence(jobDescriptionEdit.getText())).put("job count", company.jobs.size()).fire();
                                MarketingEvent.JobPosted.fire();

                                // The first-publish marketing event fires once, and the preference
                                // flag records that it was sent.
                                if (!App.getAppState().userPreferences.isFisrtJobPublishTracked()) {
                                    MarketingEvent.PublishedEmployer.fire();
                                    App.getAppState().userPreferences.setFirstJobPublishTracked(true);
                                }
                                App.getAbsoluteBus().post(new PostJobAbsoluteEvent(company.jobs.get(0)));

                                // Both destinations remove this screen from the back stack, so
                                // back does not return to the filled form.
                                if(PromotionDebugUtil.isInPromotionTest()){
                                    RouterTransaction.forScreen(EMPromoteJobFragment.class)
                                            .withArgs(BaseFragment.screenContext("post job"))
                                            .withArgs(EMPromoteJobFragment.jobArg(company.jobs.get(0)))
                                            .withArgs(EMPromoteJobFragment.fromPost())
                                            .removeCurrentFromBackStack().open();
                                }else {
                                    RouterTransaction.forScreen(EMJobProfileFragment.class)
                                            .withArgs(EMJobProfileFragment.getBundle(company.jobs.get(0)))
                                            .removeCurrentFromBackStack().open();
                                }
                                App.getAppState().userPreferences.incrementActiveJobsCounter();
                            }
                        });
                    }

                    @Override
                    public void failure(JTProviderError jtProviderError) {
                        new AnalyticsEvent(EventAction.PostJob).put("status", "failed").put("failure reason", jtProviderError.getErrorMessage()).fire();
                        // Failures are always logged, but the dialog is shown only while the
                        // fragment is in the foreground.
                        if (EMPostJobFragment.this.isInForeground()) EMPostJobFragment.this.showErrorDialog(jtProviderError.getMessage());
                    }

                    @Override
                    public void finished(boolean success) {
                        super.finished(success);
                        // Clears the in-progress flag and refreshes the menu so publish can be
                        // used again.
                        isInProgress = false;
                        EMPostJobFragment.this.invalidateOptionsMenu();
                    }
                });
                // Set right after the request is sent, which disables publish until finished runs.
                isInProgress = true;
                invalidateOptionsMenu();
            }
        }
    }
}
