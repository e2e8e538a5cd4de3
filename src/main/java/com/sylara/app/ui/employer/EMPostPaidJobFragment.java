/*
 * Screen where an employer drafts a paid job post (description, photo, location and category) and
 * then pays to publish it. The draft lives in one PaidJobBody. It is restored from the saved
 * bundle, updated by results that other screens leave in the state handler, and filled in by the
 * text watcher and the photo callbacks. On creation the screen asks for product details for the
 * PostPaidJob feature, and the price shown comes from the answer. Publishing validates the form,
 * runs JobsProvider.check on the draft and then fires an in-app purchase event that carries the
 * draft. Bus events store the purchase receipt and open the next screen.
 */
package com.sylara.app.ui.employer;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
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
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.JobBody;
import com.sylara.app.data.job.model.PaidJobBody;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.data.purchases.DeveloperPayload;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.PostJobAbsoluteEvent;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.events.absolute.InAppPurchaseEvent;
import com.sylara.app.events.ui.PostExtraJobPurchasedEvent;
import com.sylara.app.rocky.ValidationResult;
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
import com.sylara.app.utils.JTTextWatcher;
import com.sylara.app.utils.LineCountFilter;
import com.sylara.app.utils.PromotionDebugUtil;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@WithToolbar(withBack = true, menu = R.menu.publish_menu, title = R.string.post_a_job)
public class EMPostPaidJobFragment extends BaseFragment {

    @InjectView(R.id.header_image_view)
    ImageView imageView;
    @InjectView(R.id.image_layout)
    ProgressImageLayout imageLayout;
    @InjectView(R.id.location_txt)
    TextView locationTextView;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.price_txt)
    TextView priceTxt;
    @InjectView(R.id.product_description_txt)
    TextView productDescriptionTxt;
    @InjectView(R.id.description_with_price_txt)
    TextView descriptionWithPriceTxt;
    @InjectView(R.id.edit_photo_button)
    View editPhotoButton;
    @InjectView(R.id.add_photo_section)
    View addPhotoSection;
    @InjectView(R.id.counter)
    TextView counterTextView;
    @InjectView(R.id.job_description_edit)
    EditText jobDescriptionEdit;

    @InjectView(R.id.pay_btn)
    View publishJob;

    /**
     * The draft being edited. onSaveInstanceState saves it, and every user edit is written into it
     * before validation or purchase.
     */
    private PaidJobBody jobBody;
    private ImageChooser photoChooser;
    private JobCategoryBinder jobCategoryBinder;

    /**
     * Stays Empty until fillSKUList finds a product with a matching id. postJob passes whatever
     * value this field holds at that moment to the purchase event.
     */
    PurchasableFeature purchasableFeature = PurchasableFeature.Empty;

    /**
     * Read once, when the fragment instance is built. Its productId selects the product in
     * fillSKUList, and the feature itself is sent with GetProductDetailsEvent.
     */
    Feature postPaidJob = App.getAppState().userPreferences.getFeatureSettings().firstOfType("PostPaidJob");

    /**
     * Answers the GetProductDetailsEvent fired in onViewCreated. The feature with the configured
     * product id is used (Empty if none has it), and its price fills both price views.
     */
    @Subscribe
    public void fillSKUList(ProductDetailsObtainedEvent event) {
        purchasableFeature = event.getPurchasableFeatures().first(f -> f.getProductId().equals(postPaidJob.productId()), PurchasableFeature.Empty);
        priceTxt.setText(purchasableFeature.getPrice());
        // The same price is also placed into the paid_job_post text through
        // Strings.getTextWithStringParts.
        descriptionWithPriceTxt.setText(Strings.getTextWithStringParts(R.string.paid_job_post, purchasableFeature.getPrice()));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_post_paid_job;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new draft starts from the current company. It is replaced only when a saved bundle
        // actually holds a draft under JobBodyKey.
        jobBody = new PaidJobBody(App.getAppState().getCompany());
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(JobBodyKey)){
                jobBody = Parcels.unwrap(savedInstanceState.getParcelable(JobBodyKey));
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        photoChooser = new ImageChooser(this);
        // The chooser must exist before onActivityResult can forward results to it. Upload
        // progress and results come back through photoListener.
        photoChooser.setListener(photoListener);
        // A location picked on the map screen is handed back through the state handler
        if(getStateHandler().hasValue("Location")){
            Position updatedValue = (Position) getStateHandler().popValue("Location");
            jobBody.address = updatedValue.address;
            jobBody.city = updatedValue.city;
            jobBody.location = updatedValue.location;
            jobBody.countryCode = updatedValue.countryCode;
            // Any location, photo or cover the user picks sets byCompany to false.
            jobBody.byCompany = false;
        }
        // The platform calls onViewCreated before this method, so jobCategoryBinder already exists
        // and a category chosen on the category screen is already in the draft by the time the
        // views are bound.
        bindTo(jobBody);
    }

    /**
     * Bundle key shared by onCreate and onSaveInstanceState.
     */
    private final String JobBodyKey = "JobBodyKey";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole draft is wrapped as a Parcelable, so the description, image, location and
        // category survive recreation.
        outState.putParcelable(JobBodyKey, Parcels.wrap(jobBody));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productDescriptionTxt.setText(R.string.publish_job);

        // Input is capped at 160 characters by the length filter, and a LineCountFilter built with
        // 7 is added as well.
        jobDescriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160), new LineCountFilter(7)});
        jobDescriptionEdit.addTextChangedListener(new JTTextWatcher().after(editable -> {
            int remaining = Strings.fromCharSequence(jobDescriptionEdit.getText()).length();
            // Shows the current length against the 160 cap. For example, 42 characters display as
            // "42/160", and the counter is hidden while the field is empty.
            counterTextView.setText(String.format("%s/160", remaining));
            counterTextView.setVisibility(Strings.hasValue(jobDescriptionEdit.getText()) ? View.VISIBLE : View.GONE);
            jobBody.description = editable.toString();
            // Each text change re-checks whether the pay button and the publish menu item can be
            // enabled.
            invalidateButtons();
        }));

        // A category picked in the editor opened by editJobCategory comes back under this key. It
        // is consumed with popValue, so it is applied only once.
        if(getStateHandler().hasValue("JOB_CATEGORY_OUTPUT_KEY")){
            new AnalyticsEvent(EventAction.EditJob).put("changed", EventProperty.Changed.fromChanges("job category")).fire();

            String code = (String) getStateHandler().popValue("JOB_CATEGORY_OUTPUT_KEY");
            JobCategory jobCategory = App.getAppState().getCategoryByCode(code);
            jobBody.setCategory(jobCategory);
        }
        jobCategoryBinder = new JobCategoryBinder(view);
        GetProductDetailsEvent almEvent = new GetProductDetailsEvent(postPaidJob);
        // The answer arrives as ProductDetailsObtainedEvent and is handled in fillSKUList.
        App.runOnUI(almEvent::fire);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem publishJob = menu.findItem(R.id.action_publish);
        // Uses the same rule as invalidateButtons: publishing is allowed only with a non-empty
        // description and a category other than Default.
        publishJob.setEnabled(Strings.hasValue(jobBody.description) && !jobBody.getCategory().equals(JobCategory.Default));
    }

    @Override
    public void onStart() {
        super.onStart();
        new AnalyticsEvent(EventAction.PostJob).put("status", "started").fire();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the chooser, so a result from a pick the chooser
        // started can reach photoListener.
        photoChooser.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar publish item and the pay button both run postJob, so they share the same
     * validation and purchase path.
     */
    @ToolbarAction(R.id.action_publish)
    public void actionPost() {
        postJob();
    }

    private void bindTo(JobBody jobBody) {
        locationTextView.setText(jobBody.address);

        // An existing image URL gets a Picasso preview and the edit button. Without one, the
        // add-photo section is shown instead. Neither view is hidden here.
        if(Strings.hasValue(jobBody.imageUrl)){
            editPhotoButton.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(jobBody.imageUrl).fit().centerCrop().into(imageView);
        }
        else{
            addPhotoSection.setVisibility(View.VISIBLE);
        }

        jobCategoryBinder.bindTo(jobBody.getCategory());

        invalidateButtons();

        counterTextView.setVisibility(Strings.hasValue(jobDescriptionEdit.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * uploadingStarted previews the local file and shows progress. success stores the uploaded URL
     * in the draft and in the saved cover list. failure puts back the placeholder drawable. In
     * both outcomes the progress indicator is turned off.
     */
    private final PhotoChooser.Listener photoListener = new PhotoChooser.Listener() {
        @Override
        public void uploadingStarted(File file) {
            imageLayout.setInProgress(true);
            editPhotoButton.setVisibility(View.VISIBLE);
            addPhotoSection.setVisibility(View.GONE);
            Picasso.with(getContext()).load(file).fit().centerCrop().into(imageView);
        }

        @Override
        public void success(String url) {
            // URLs added to the cover list here are the ones that openBottomSheet later offers for
            // reuse.
            App.getAppState().moveToDatabasePreferences.addJobCovers(url);
            jobBody.imageUrl = url;
            jobBody.byCompany = false;
            imageLayout.setInProgress(false);
        }

        @Override
        public void failure(String error) {
            imageView.setImageResource(R.drawable.bg_rounded_rect_with_tlr_borders);
            imageLayout.setInProgress(false);
        }

        @Override
        public void canceled() {}
    };

    private void openBottomSheet() {
        photoChooser.showFor("job", "post");

        List<String> jobCovers = App.getAppState().moveToDatabasePreferences.getJobCovers();
        // Previously used covers are bound into the chooser's dialog. Tapping one sets the image
        // straight from its URL, with no upload, and closes the dialog.
        new PhotoDialogBinder(photoChooser.getDialogView(), url -> {
            Picasso.with(getContext()).load(url).fit().centerCrop().into(imageView);
            jobBody.imageUrl = url;
            jobBody.byCompany = false;
            editPhotoButton.setVisibility(View.VISIBLE);
            addPhotoSection.setVisibility(View.GONE);
            photoChooser.dismiss();
        }).bindTo(jobCovers);
    }


    @OnClick({R.id.add_photo_button, R.id.edit_photo_button})
    void onPhotoButtonClick() {
        hideKeyboard(jobDescriptionEdit);
        openBottomSheet();
    }

    @OnClick(R.id.location_button)
    void onLocationButtonClick() {
        // Opens the map in edit mode at the draft's current position. The chosen position comes
        // back under the "Location" key, which onActivityCreated reads.
        final RouterTransaction transaction = RouterTransaction
                .forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(
                        JTMapSettings
                                .withPosition(new Position(jobBody.location, jobBody.countryCode, jobBody.city, jobBody.address))
                                .inEditMode()
                                .showUserLocation()
                                .setMapZoomLevel(ZoomLevel.District)
                                .setBarSettings(Strings.getText(R.string.select_location), null)
                ))
                .withParent(this);
        transaction.open();
    }

    @OnClick(R.id.pay_btn)
    public void postJob(){
        // The field text is copied again here, so the body that is checked and sent matches what
        // is on screen.
        jobBody.description = Strings.fromCharSequence(jobDescriptionEdit.getText());
        if (validate()) {
            // The draft is checked with JobsProvider.check before any purchase starts. The
            // purchase event is fired only from success, and a failure shows the server's message
            // in a crouton.
            JobsProvider.check(jobBody,
                    new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                        @Override
                        public void success(JTMeta edition) {
                            super.success(edition);
                            // The draft travels inside the developer payload under
                            // "PAID_JOB_BODY", together with the feature whose price was shown.
                            new InAppPurchaseEvent(purchasableFeature, DeveloperPayload.fromFeature(purchasableFeature).put("PAID_JOB_BODY", jobBody)).fire();
                        }

                        @Override
                        public void failure(JTProviderError error) {
                            super.failure(error);
                            new CroutonShowEvent(error.getErrorMessage()).fire();
                        }
                    }
            );
        }
    }

    @OnClick(R.id.job_category_layout)
    void editJobCategory() {
        // Opens the category editor with the current category code. The code the user picks
        // returns under JOB_CATEGORY_OUTPUT_KEY and is applied in onViewCreated.
        RouterTransaction.forScreen(EMEditJobCategoryFragment.class)
                .withArgs(EMEditJobCategoryFragment.createBundle(jobBody.getCategory().getCode()))
                .withParent(getFragment()).open();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The "PhoneVerifiedKey" value is removed when present, and in that case closeFragment
        // runs with afterPosting true.
        if(getStateHandler().removeValueIfContains("PhoneVerifiedKey")){
            closeFragment(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        closeFragment(false);
        // Returning true marks back as handled. closeFragment then either leaves at once or asks
        // whether to discard the draft.
        return true;
    }

    @Subscribe
    public void sendPostJobRequest(final PostExtraJobPurchasedEvent event){
        // Stores the purchase token and product id on the draft as receipt and purchaseId.
        jobBody.receipt = event.getPurchaseToken();
        jobBody.purchaseId = event.getProductId();
    }

    @Subscribe
    public void openNextScreen(PostJobAbsoluteEvent event){
        // Events that arrive while the screen is not in the foreground are ignored, so no
        // navigation starts from a background screen.
        if(!isInForeground()) return;

        // Both branches remove this screen from the back stack. In the promotion test the posted
        // job opens on the promote screen, and otherwise on its profile.
        if(PromotionDebugUtil.isInPromotionTest()) {
            RouterTransaction.forScreen(EMPromoteJobFragment.class)
                    .withArgs(BaseFragment.screenContext("post job"))
                    .withArgs(EMPromoteJobFragment.jobArg(event.getJob()))
                    .withArgs(EMPromoteJobFragment.fromPost())
                    .removeCurrentFromBackStack()
                    .open();
        }
        else {
            // To the posted job's profile screen
            final RouterTransaction transaction = RouterTransaction
                    .forScreen(EMJobProfileFragment.class)
                    .withArgs(EMJobProfileFragment.getBundle(event.getJob()))
                    .removeCurrentFromBackStack();
            transaction.open();
        }
    }

    public boolean validate() {
        // The shared validator is cleared first, so earlier results do not affect this check.
        App.getValidator().reset();

        final ValidationResult descriptionValidation = App.getValidator().validate(Strings.fromCharSequence(jobDescriptionEdit.getText()), Strings.getText(R.string.empty_field_job_description));

        // Checks run in order: description, then category, then connectivity. Only the first
        // failure is reported, and true is returned only when all three pass.
        if (!descriptionValidation.isValid) {
            new CroutonShowEvent(descriptionValidation.getFirstMessage()).fire();
        }
        else if(jobBody.getCategory() == JobCategory.Default){
            new CroutonShowEvent(getString(R.string.job_category_is_not_selected)).fire();
        }

        else if (!App.getAppState().getConnectionDetector().isConnectedToInternet()) {
            showErrorDialog(Strings.getText(R.string.you_are_offline));
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void closeFragment(boolean afterPosting) {
        if(!afterPosting) {
            // An untouched draft (empty description, no image and the Default category) closes at
            // once. Otherwise a dialog appears, where Keep leaves the screen open and Discard
            // dismisses the dialog and closes.
            if (!Strings.hasValue(jobDescriptionEdit.getText()) && !Strings.hasValue(jobBody.imageUrl) && jobBody.getCategory() == JobCategory.Default) {
                super.closeFragment();
                return;
            }
            RockyFragmentDialog rockyFragmentDialog = new RockyFragmentDialog()
                    .setDescription(R.string.discard_draft_changes)
                    .setTitle(R.string.discard_question)
                    .setLeftButton(R.string.keep)
                    .setRightButton(R.string.discard, (dialog, i) -> {
                        dialog.dismiss();
                        super.closeFragment();
                    });
            rockyFragmentDialog.show(getFragmentManager(), "discard dialog");
        }
        else{
            // With afterPosting true, this method only clears byCompany.
            jobBody.byCompany = false;
        }
    }

    private void invalidateButtons() {
        // The button needs a non-empty description and a non-Default category.
        // invalidateOptionsMenu makes onPrepareOptionsMenu apply the same rule to the menu item.
        publishJob.setEnabled(Strings.hasValue(jobBody.description) && !jobBody.getCategory().equals(JobCategory.Default));
        invalidateOptionsMenu();
    }

    @OnClick(R.id.info_ic)
    public void showInfoDialog(){
        PaidJobInfoDialog.show(getChildFragmentManager());
    }
}
