/*
 * Lets an employer pick paid promotion options for one job and start the purchase. onStart posts a
 * product-details request for the promote, highlight and combined features; fillSKUList stores the
 * returned products in allPurchases and has PromoteJobProvider rebuild the rows. All selection
 * changes go through addFeature and removeFeature, which keep no two selected entries of one
 * feature type and fire FeatureSelectionChangedEvent. SelectedPurchasesBinder and NotNowBinder
 * redraw on that event while registered, showing either the priced promote button or the not-now
 * link. A PurchaseSuccessEvent closes the fragment when it is in the foreground.
 */
package com.sylara.app.ui.employer;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.purchases.DeveloperPayload;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.events.absolute.InAppPurchaseEvent;
import com.sylara.app.events.base.UIEvent;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.binders.base.Binder;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.jobseeker.EMFeatureJobInfoFragment;
import com.sylara.app.ui.jobseeker.EMHighlightJobInfoFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Rows are typed as plain Object, so PromoteJobAdapter decides each row's kind from its runtime
 * class or its text.
 */
@WithToolbar(title = R.string.promote_your_job, withBack = true)
public class EMPromoteJobFragment extends BasePagingListFragment<Object, EMPromoteJobFragment.PromoteJobProvider> {
    /**
     * POSTED_JOB_KEY holds the Parcels-wrapped job. STARTED_FROM_POST_KEY is checked only for
     * presence, never for its value.
     */
    private static final String POSTED_JOB_KEY = "POSTED_JOB_KEY";
    private static final String STARTED_FROM_POST_KEY = "STARTED_FROM_POST_KEY";

    /**
     * The job being promoted, read from the arguments in onCreate. Row types, the already-promoted
     * row, the row list and the purchase payload all read it, so it must be present in the
     * arguments.
     */
    private Job job;

    /**
     * onCreate unwraps the job from the same POSTED_JOB_KEY.
     */
    public static Bundle jobArg(Job job) {
        Bundle args = new Bundle();
        args.putParcelable(POSTED_JOB_KEY, Parcels.wrap(job));
        return args;
    }

    /**
     * refreshProvider tests this key with containsKey, so putting it in at all is what adds the
     * job-is-live row. The bundle carries no job, so POSTED_JOB_KEY must also be supplied in the
     * same arguments.
     */
    public static Bundle fromPost() {
        Bundle args = new Bundle();
        args.putBoolean(STARTED_FROM_POST_KEY, true);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // job is set before super.onCreate, so it is already available to any setup the base class
        // runs during creation.
        job = Parcels.unwrap(getArguments().getParcelable(POSTED_JOB_KEY));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs one JobPromotion shown event each time the view is created; the optional context
        // argument falls back to none.
        new AnalyticsEvent(EventAction.JobPromotion)
                .put("context", getArguments().getString("context", "none"))
                .put("step", "shown")
                .fire();

        // The fragment view must contain promote_btn and promote_btn_layout, because this binder's
        // injection requires both.
        selectedPurchasesBinder = new SelectedPurchasesBinder(view);
        // A saved FEATURE_KEY or HIGHLIGHT_KEY reselects the matching product from whatever
        // allPurchases holds at this point. Each key is removed right after use, so the
        // reselection happens once.
        if (getStateHandler().hasValue("FEATURE_KEY")) {

            // all(...) picks a product whose every type is PromoteJob, which leaves out any
            // product that also carries another type.
            provider.addFeature(allPurchases.first(purchasable -> purchasable.getFeatureTypes().all(type -> "PromoteJob".equals(type))));

            getStateHandler().removeValue("FEATURE_KEY");

        }
        if (getStateHandler().hasValue("HIGHLIGHT_KEY")) {

            provider.addFeature(allPurchases.first(purchasable -> purchasable.getFeatureTypes().all(type -> "HighlightJob".equals(type))));

            getStateHandler().removeValue("HIGHLIGHT_KEY");
        }
        // addFeature above fires FeatureSelectionChangedEvent, but this binder is registered on
        // the bus only in onStart, which runs after onViewCreated, so the button is drawn
        // explicitly here.
        selectedPurchasesBinder.bindTo();


        list.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cold_grey_100));
    }

    @Override
    protected void initList() {
        // PromoteDecorator sets the bottom spacing of each row from the adapter's view type for
        // that row.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);

        list.addItemDecoration(new PromoteDecorator());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The provider and the bottom binder receive bus events only between onStart and onStop.
        App.getBus().register(provider);
        App.getBus().register(selectedPurchasesBinder);
        // Requests each PromoteJob feature, the first HighlightJob feature and one combined
        // feature per promote feature. Example: three promote features give a request of 3 + 1 + 3
        // = 7 features.
        FunList<Feature> promoteJobFeatures = App.getAppState().userPreferences.getFeatureSettings().ofType("PromoteJob");
        Feature highlightJobFeature = App.getAppState().userPreferences.getFeatureSettings().firstOfType("HighlightJob");

        FunList<Feature> allFeature = new FunList<>();
        allFeature.addAll(promoteJobFeatures);

        allFeature.add(highlightJobFeature);

        // Combined promote + highlight products
        allFeature.addAll(promoteJobFeatures.cast(promoteJobFeature -> new Feature(promoteJobFeature, highlightJobFeature)));

        // The request is posted to the UI thread through App.runOnUI with a 100 ms delay instead
        // of being fired inline.
        GetProductDetailsEvent event = new GetProductDetailsEvent(allFeature);
        App.runOnUI(() -> {
            event.fire();
        }, 100L);
    }

    @Override
    public void onStop() {
        // Unregistering happens before super.onStop, the reverse of onStart, which registers after
        // super.onStart.
        App.getBus().unregister(provider);
        App.getBus().unregister(selectedPurchasesBinder);

        super.onStop();
    }

    @Override
    protected PromoteJobProvider initProvider(RockyRetrofitCallerInterface rockyRetrofitCallerInterface) {
        return new PromoteJobProvider(getFragment());

    }

    @Override
    protected JTAdapter<Object> initAdapter(PromoteJobProvider provider) {
        // The adapter reads its rows from the same provider that holds selectedFeatures, so the
        // row binders can check and change the selection directly.
        return new PromoteJobAdapter(provider);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.section_empty_search_result;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_promote_job;
    }

    /**
     * Product details from the last fillSKUList, empty until then. SelectedPurchasesBinder looks
     * up prices and combined products here.
     */
    FunList<PurchasableFeature> allPurchases = new FunList<>();

    @Subscribe
    public void fillSKUList(ProductDetailsObtainedEvent event) {
        allPurchases = event.getPurchasableFeatures();
        provider.refreshProvider(allPurchases);
    }

    @Subscribe
    public void finishWithSuccess(PurchaseSuccessEvent event) {
        if (isInForeground())
            closeFragment();
    }

    /**
     * Source-retained int constants: getItemViewType returns them and PromoteDecorator switches on
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int None = 0;
        int JobWidget = 1;
        int YouJobIsOnlineWidget = 2;
        int TitleWidget = 3;
        int PromoteWidget = 4;
        int AlreadyPromoteWidget = 5;
        int Urgent = 6;
        int AlreadyUrgent = 7;
        int NotNow = 8;
    }

    class PromoteJobAdapter extends JTAdapter<Object> {

        public PromoteJobAdapter(AsyncProvider<Object> provider) {
            super(provider);
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in order: the PromoteJobFeatures list is matched before the plain
            // PurchasableFeature test, and the job's promoted and highlighted flags pick the
            // already-bought variants. Text rows are compared with the same string resources that
            // refreshProvider adds. Example: for a job that is neither promoted nor highlighted
            // and was not opened after posting, the rows map to types 1, 3, 4, 6, 8.
            Object item = provider.get(position);
            if (item instanceof Job)
                return ViewType.JobWidget;
            else if (item.equals(Strings.getText(R.string.your_job_is_live_now)))
                return ViewType.YouJobIsOnlineWidget;
            else if (item.equals(Strings.getText(R.string.want_to_hire_faster)))
                return ViewType.TitleWidget;
            else if (item instanceof PromoteJobFeatures && job.isPromoted())
                return ViewType.AlreadyPromoteWidget;
            else if (item instanceof PromoteJobFeatures)
                return ViewType.PromoteWidget;
            else if (item instanceof PurchasableFeature && job.isHighlighted())
                return ViewType.AlreadyUrgent;
            else if (item instanceof PurchasableFeature)
                return ViewType.Urgent;
            else if (item.equals(Strings.getText(R.string.not_now)))
                return ViewType.NotNow;

            // Any row that matches no check becomes None and gets the default binder.
            return ViewType.None;
        }

        @Override
        protected JTBinder<Object> createBinder(ViewGroup parent, int viewType) {
            JTBinder binder;
            switch (viewType) {

                case ViewType.JobWidget:
                    View jobView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_job, parent, false);
                    binder = new JobBinder(jobView);
                    break;

                case ViewType.YouJobIsOnlineWidget:
                    View youJobIsOnlineWidgetView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_your_job_is_online, parent, false);
                    binder = new StringBinder(youJobIsOnlineWidgetView);
                    break;

                case ViewType.TitleWidget:
                    View titleWidgetView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_want_to_hire_faster, parent, false);
                    binder = new StringBinder(titleWidgetView);
                    break;

                case ViewType.PromoteWidget:
                    View promoteJobView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_promote_job, parent, false);
                    binder = new PromotionBinder(promoteJobView);
                    break;

                case ViewType.AlreadyPromoteWidget:
                    View alreadyPromoteJobView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_already_promoted_job, parent, false);
                    binder = new AlreadyPromotedBinder(alreadyPromoteJobView);
                    break;

                case ViewType.Urgent:
                    View highlightJobView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_highlight_job, parent, false);
                    binder = new UrgentBinder(highlightJobView);
                    break;

                case ViewType.AlreadyUrgent:
                    View alreadyHighlightJobView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_already_highlighted_job, parent, false);
                    binder = new AlreadyUrgentBinder(alreadyHighlightJobView);
                    break;

                case ViewType.NotNow:
                    View notNowView = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_not_now, parent, false);
                    binder = new NotNowBinder(notNowView);
                    break;

                // None and any unknown type fall back to a StringBinder on the title layout, so
                // every row still gets a view.
                default:
                    View view = LayoutInflater.from(EMPromoteJobFragment.this.getContext())
                            .inflate(R.layout.list_widget_want_to_hire_faster, parent, false);
                    binder = new StringBinder(view);

            }
            return binder;
        }

        /**
         * Shows a text row; a non-String item leaves whatever text the view already shows.
         */
        class StringBinder extends JTBinder<Object> {
            @InjectView(R.id.txt)
            TextView txt;

            public StringBinder(View view) {
                super(view);
            }

            @Override
            public void bindTo(Object item) {
                if (item instanceof String) {
                    txt.setText((String) item);
                }
            }
        }

        class JobBinder extends JTBinder<Object> {
            @InjectView(R.id.company_name_txt)
            TextView company_txt;

            @InjectView(R.id.job_description_txt)
            TextView jobDescriptionTxt;

            @InjectView(R.id.job_img)
            ImageView jobImg;

            /**
             * The job of the row last bound, kept for openJob; inside this class it hides the
             * fragment's own job field.
             */
            private Job job;

            public JobBinder(View parent) {
                super(parent);

            }

            @Override
            public void bindTo(Object item) {
                this.job = (Job) item;

                jobDescriptionTxt.setText(job.description);
                company_txt.setText(job.companyName);
                // Loads the job's image scaled to fit and center-cropped, showing the job's
                // placeholder while loading and its error image if loading fails.
                Picasso.with(EMPromoteJobFragment.this.getContext())
                        .load(job.getImageUri(1))
                        .error(job.errorImageId())
                        .placeholder(job.placeholderImageId())
                        .fit()
                        .centerCrop()
                        .into(jobImg);
            }

            /**
             * Opens the profile of the job last bound to this row.
             */
            @OnClick(R.id.my_job_list_item)
            protected void openJob() {
                RouterTransaction.forScreen(EMJobProfileFragment.class)
                        .withArgs(EMJobProfileFragment.getBundle(job))
                        .open();
            }
        }
    }

    /**
     * Adds space only below the selectable and already-bought rows: size_8dp below the promote and
     * highlight rows, size_24dp below the not-now row, and none below the job and text rows.
     */
    class PromoteDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The type is read from the adapter at the row's current position, so the spacing
            // follows the row's kind rather than a fixed index.
            int pos = parent.getChildAdapterPosition(view);
            int viewType = adapter.getItemViewType(pos);
            switch (viewType) {
                case ViewType.JobWidget:
                    break;
                case ViewType.YouJobIsOnlineWidget:
                    break;
                case ViewType.TitleWidget:
                    break;
                case ViewType.PromoteWidget:
                    outRect.bottom = (int) getResources().getDimension(R.dimen.size_8dp);
                    break;
                case ViewType.AlreadyPromoteWidget:
                    outRect.bottom = (int) getResources().getDimension(R.dimen.size_8dp);
                    break;
                case ViewType.Urgent:
                    outRect.bottom = (int) getResources().getDimension(R.dimen.size_8dp);
                    break;
                case ViewType.AlreadyUrgent:
                    outRect.bottom = (int) getResources().getDimension(R.dimen.size_8dp);
                    break;
                case ViewType.NotNow:
                    outRect.bottom = (int) getResources().getDimension(R.dimen.size_24dp);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A separate subclass so that getItemViewType can tell the list of promote options apart from
     * the other rows; refreshProvider wraps only single-type PromoteJob products in it.
     */
    class PromoteJobFeatures extends FunList<PurchasableFeature> {

        public PromoteJobFeatures(List<PurchasableFeature> list) {
            super(list);
        }
    }

    /**
     * Carries no data: PromoteJobProvider fires it after each selection change, and the
     * subscribers re-read the selection themselves.
     */
    class FeatureSelectionChangedEvent extends UIEvent {

    }

    /**
     * Shown instead of the promote row once the job is promoted.
     */
    class AlreadyPromotedBinder extends JTBinder<Object> {

        @InjectView(R.id.days_left)
        TextView daysLeft;

        public AlreadyPromotedBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Object item) {

            // The bound item is ignored. The remaining time runs from now to the fragment job's
            // promotionExpiresTime and is then inserted into left_pattern.
            String diffString = Strings.getTimeIntervalString(System.currentTimeMillis(),
                    job.promotionExpiresTime().getTime(), EMPromoteJobFragment.this.getContext(), 1);

            String timeLeft = getString(R.string.left_pattern, diffString);
            daysLeft.setText(timeLeft);
        }
    }

    /**
     * Shown instead of the highlight row once the job is highlighted; it binds no views, so the
     * row shows only its layout.
     */
    class AlreadyUrgentBinder extends JTBinder<Object> {
        public AlreadyUrgentBinder(View view) {
            super(view);
        }

    }

    /**
     * Not-now row: its link is visible only while nothing is selected for purchase, and tapping
     * the link closes the fragment.
     */
    class NotNowBinder extends JTBinder<Object> {

        @InjectView(R.id.txt)
        TextView txt;

        public NotNowBinder(View view) {
            super(view);
            // Registered while its row is attached so it can hide or show its link when the
            // selection changes.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    App.getBus().register(NotNowBinder.this);
                    // Refreshes on each attach, because selection events fired while the row was
                    // detached were not received.
                    bindTo(null);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    App.getBus().unregister(NotNowBinder.this);
                }
            });
        }

        @Override
        public void bindTo(Object item) {
            // The item is ignored, so bindTo(null) from the attach listener and from the event
            // handler behaves like an adapter bind. Visibility follows getFeatureToBuy of the
            // fragment's selectedPurchasesBinder, which onViewCreated must already have set.
            // INVISIBLE keeps the row's height, so the list does not shift when the link hides.
            SelectedPurchasesBinder selectedBinder = selectedPurchasesBinder;
            if (selectedBinder.getFeatureToBuy().equals(PurchasableFeature.Empty)) {
                txt.setVisibility(View.VISIBLE);
            } else
                txt.setVisibility(View.INVISIBLE);
        }

        @OnClick(R.id.txt)
        public void close() {
            closeFragment();
        }

        @Subscribe
        public void onFeatureSelectionChanged(FeatureSelectionChangedEvent event) {
            bindTo(null);
        }
    }

    /**
     * Highlight row whose checkbox shows whether a HighlightJob product is in the selection.
     */
    class UrgentBinder extends JTBinder<Object> {

        @InjectView(R.id.highlight_job_selection_indicator)
        CheckBox selectionIndicator;

        @InjectView(R.id.highlight_job_title)
        TextView titleTxt;

        @InjectView(R.id.highlight_job_price_txt)
        TextView priceTxt;

        PurchasableFeature urgentFeature;

        /**
         * Computed once from the selection when the binder is created. After that only
         * changeSelection flips it; later binds do not re-read it.
         */
        boolean isSelected = provider.selectedFeatures.any(purchasable -> purchasable.getFeatureTypes().contains("HighlightJob"));

        public UrgentBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Object item) {
            if (item instanceof PurchasableFeature) {
                // urgentFeature is kept so that a later tap adds exactly the product this row
                // shows.
                urgentFeature = (PurchasableFeature) item;
                titleTxt.setText(R.string.urgent);
                priceTxt.setText(urgentFeature.getPrice());

                selectionIndicator.setChecked(isSelected);
            }
        }

        @OnClick(R.id.highlight_job_title)
        public void openUrgentJobScreen() {
            RouterTransaction.forScreen(EMHighlightJobInfoFragment.class)
                    .withParent(getFragment())
                    .open();
        }

        @OnClick(R.id.root)
        public void changeSelection() {
            // Example: with a promote option already selected, a tap adds the highlight product,
            // and addFeature keeps the promote option because their types do not overlap, leaving
            // two entries for the combined-product lookup. A second tap removes every HighlightJob
            // entry.
            isSelected = !isSelected;
            if (isSelected)
                provider.addFeature(urgentFeature);
            else
                provider.removeFeature("HighlightJob");


            selectionIndicator.setChecked(isSelected);
        }
    }

    /**
     * Promote row: the spinner chooses which promote option applies, and a tap on the row toggles
     * whether that option is selected.
     */
    class PromotionBinder extends JTBinder<Object> implements AdapterView.OnItemSelectedListener {

        @InjectView(R.id.promote_job_title)
        TextView txt;

        @InjectView(R.id.promotion_options_spinner)
        Spinner promotionOptionsSpinner;

        ArrayAdapter adapter;

        @InjectView(R.id.promote_job_selection_indicator)
        CheckBox selectionIndicator;
        /**
         * Computed once from the selection when the binder is created, like UrgentBinder's flag;
         * afterwards only this binder's handlers change it.
         */
        boolean isSelected = provider.selectedFeatures.any(purchasable -> purchasable.getFeatureTypes().contains("PromoteJob"));
        /**
         * featureJob holds the spinner's options index for index. selectedOption is the option a
         * row tap would add, and stays null until a spinner pick or a restored selection sets it.
         */
        PromoteJobFeatures featureJob;
        PurchasableFeature selectedOption;

        public PromotionBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Object item) {
            if (item instanceof PromoteJobFeatures) {
                featureJob = (PromoteJobFeatures) item;
                txt.setText(R.string.featured_job);


                // Each label is the description, a space and the price, in the same order as
                // featureJob, so a spinner position indexes featureJob directly.
                adapter = new ArrayAdapter<String>(EMPromoteJobFragment.this.getContext(), android.R.layout.simple_spinner_item,
                        featureJob.cast(feature -> feature.description + " " + feature.getPrice())) {
                };

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                promotionOptionsSpinner.setAdapter(adapter);
                // The listener is set before setSelection below, so restoring the previous choice
                // also passes through onItemSelected.
                promotionOptionsSpinner.setOnItemSelectedListener(this);

                selectionIndicator.setChecked(isSelected);

                // Only a selected product whose every type is PromoteJob is restored, and its
                // spinner position comes from indexOf on featureJob.
                selectedOption = provider.selectedFeatures.first(purchasable -> purchasable.getFeatureTypes().all(type -> "PromoteJob".equals(type)));

                if (selectedOption != null)
                    promotionOptionsSpinner.setSelection(featureJob.indexOf(selectedOption));

            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

            // Example: picking the third label gives pos 2 and featureJob.get(2). The any(...)
            // test also matches a combined product, so any selection carrying PromoteJob is
            // cleared before the new option is added.
            PurchasableFeature newSelectedOption = featureJob.get(pos);
            if (provider.selectedFeatures.any(purchasable -> purchasable.getFeatureTypes().any(type -> "PromoteJob".equals(type))))
                provider.removeFeature("PromoteJob");

            // The spinner's initial callback only records the option without selecting it
            if (selectedOption != null) {
                provider.addFeature(newSelectedOption);
                isSelected = true;
                selectionIndicator.setChecked(true);
            }

            // Stored in every case, so the next spinner pick or row tap uses this option.
            selectedOption = newSelectedOption;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Falls back to the first option so that changeSelection still has an option to add.
            selectedOption = featureJob.first();
        }

        @OnClick(R.id.promote_job_title)
        public void openPromoteInfoScreen() {
            RouterTransaction.forScreen(EMFeatureJobInfoFragment.class)
                    .withParent(getFragment())
                    .open();
        }

        @OnClick(R.id.root)
        public void changeSelection() {
            // Turning on adds the option now chosen in the spinner; turning off removes every
            // selected entry carrying PromoteJob.
            isSelected = !isSelected;
            if (isSelected)
                provider.addFeature(selectedOption);
            else
                provider.removeFeature("PromoteJob");


            selectionIndicator.setChecked(isSelected);
        }
    }

    /**
     * Bottom bar with the promote button. It is bound against the fragment view rather than a list
     * row, and it redraws on each selection change while registered on the bus.
     */
    class SelectedPurchasesBinder extends Binder {

        @InjectView(R.id.promote_btn)
        TextView promoteBtn;

        @InjectView(R.id.promote_btn_layout)
        View promoteBtnLayout;

        public SelectedPurchasesBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo() {
            super.bindTo();

            // Example: with nothing selected, getFeatureToBuy gives PurchasableFeature.Empty and
            // the bar is hidden; with one option selected, that option's product id is looked up
            // below to show its price.
            PurchasableFeature feature = getFeatureToBuy();
            if (feature.equals(PurchasableFeature.Empty)) {
                promoteBtnLayout.setVisibility(View.INVISIBLE);

            } else {

                // The price comes from allPurchases, matched by product id, so the bar stays
                // hidden until that product's details have been received.
                PurchasableFeature purchasableFeature = allPurchases.first(purchase -> getFeatureToBuy().getProductId().equals(purchase.getProductId()));
                if (purchasableFeature != null) {
                    promoteBtn.setText(Strings.getText(R.string.promote_now) + " " + purchasableFeature.getPrice());
                    promoteBtnLayout.setVisibility(View.VISIBLE);
                } else
                    promoteBtnLayout.setVisibility(View.INVISIBLE);

            }

        }

        // Several selected features map to the product whose id contains all of their ids
        private PurchasableFeature getFeatureToBuy() {
            // Example: a promote option plus the highlight product gives size 2, so allPurchases
            // is scanned for the first product whose shortened id contains both shortened ids;
            // with a single selection, that entry itself is returned.
            return provider.selectedFeatures.isEmpty() ? PurchasableFeature.Empty : provider.selectedFeatures.size() == 1 ? provider.selectedFeatures.first() :
                    allPurchases.first(pairPurchase -> provider.selectedFeatures.all(purchase -> pairPurchase.getShortenProductId().contains(purchase.getShortenProductId())));

        }

        @OnClick(R.id.promote_btn)
        public void promote() {
            PurchasableFeature feature = getFeatureToBuy();
            // The payload carries the fragment job's id under JOB_ID, which ties the purchase to
            // this job.
            new InAppPurchaseEvent(feature, DeveloperPayload.fromFeature(feature).put("JOB_ID", job.id)).fire();
        }

        @Subscribe
        public void onFeatureSelectionChanged(FeatureSelectionChangedEvent event) {
            bindTo();
        }
    }

    /**
     * Set in onViewCreated; NotNowBinder reads it on every bind, so it must be set before not-now
     * rows are attached.
     */
    SelectedPurchasesBinder selectedPurchasesBinder;

    /**
     * Supplies the list rows and owns the purchase selection; every edit to the selection goes
     * through addFeature or removeFeature, so each edit fires FeatureSelectionChangedEvent.
     */
    class PromoteJobProvider extends AsyncProvider<Object> {
        /**
         * Selected products, no two of which share a feature type.
         */
        private FunList<PurchasableFeature> selectedFeatures = new FunList<>();

        public PromoteJobProvider(RockyRetrofitCallerInterface rockyRetrofitCallerInterface) {
            super(rockyRetrofitCallerInterface);
            // source starts as an empty list and is filled with the fixed rows before any product
            // details exist.
            this.source = new FunList<>();
            refreshProvider(new FunList<>());
        }

        public void addFeature(PurchasableFeature givenFeature) {
            // Example: with a promote option selected, adding another promote option removes the
            // first, because both carry PromoteJob. Adding the highlight product keeps it, because
            // their type sets do not intersect.
            selectedFeatures.removeAll(purchasable -> !purchasable.getFeatureTypes().intersection(givenFeature.getFeatureTypes()).isEmpty());
            selectedFeatures.add(givenFeature);

            new FeatureSelectionChangedEvent().fire();
        }

        public void removeFeature(String featureType) {
            // Every entry carrying the type is removed, so removing PromoteJob also drops a
            // combined product that includes it.
            selectedFeatures.removeAll(purchasable -> purchasable.getFeatureTypes().contains(featureType));

            new FeatureSelectionChangedEvent().fire();
        }

        /**
         * Rebuilds every row in a fixed order: the job, the optional job-is-live text, the title
         * text, the promote options, the highlight option and the not-now text.
         */
        public void refreshProvider(FunList<PurchasableFeature> features) {
            source.clear();
            source.add(job);
            if (getArguments().containsKey(STARTED_FROM_POST_KEY))
                source.add(getString(R.string.your_job_is_live_now));
            source.add(getString(R.string.want_to_hire_faster));

            // Only products whose sole type is PromoteJob become spinner options, so products that
            // carry more types are left out. The options row is skipped when no product matches.
            FunList<PurchasableFeature> promoteJobFeature = features.where(feature -> feature.getFeatureTypes().size() == 1 && feature.getFeatureTypes().contains("PromoteJob"));
            if (!promoteJobFeature.isEmpty())
                source.add(new PromoteJobFeatures(promoteJobFeature));
            // The highlight row uses the first product whose types include HighlightJob and is
            // skipped if there is none.
            PurchasableFeature highlightJobFeature = features.first(feature -> feature.getFeatureTypes().any(type -> "HighlightJob".equals(type)));
            if (highlightJobFeature != null)
                source.add(highlightJobFeature);

            source.add(getString(R.string.not_now));

            // The source was rebuilt in place, so the adapter is told that all of its data
            // changed.
            notifyDataSetChanged();
        }

        @Override
        public void init() {
            // The base init is handed to App.runOnUI instead of running directly on the calling
            // thread.
            App.runOnUI(() -> super.init());
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }
}
