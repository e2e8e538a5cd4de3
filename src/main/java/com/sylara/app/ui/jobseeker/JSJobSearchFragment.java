/*
 * Shows job search results for a keyword or a category around a position. The three static bundle
 * builders create the arguments, and initProvider reads them to build a JobSearchProvider.
 * onViewCreated first applies any location picked on the map, then moves the provider if the
 * stored search position differs. onStart logs a Search analytics event. onPrepareToolbar and
 * dataLoaded render the search terms, the city and the no-results message from the provider.
 * Tapping the search row opens the category/keyword chooser with the current search passed in.
 */
package com.sylara.app.ui.jobseeker;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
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
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.AbstractJobListProvider;
import com.sylara.app.ui.providers.JobSearchProvider;
import com.sylara.app.utils.Strings;

@WithToolbar(withBack = true)
public class JSJobSearchFragment extends JSSearchListFragment<AbstractJobListProvider> {

    /**
     * These argument keys are shared by the bundle builders and initProvider. Each builder sets
     * only its own key, so a caller combines bundles to pass more than one value.
     */
    private static final String SearchQuery = "SearchQuery";
    private static final String Category = "Category";
    private static final String Position = "Position";

    @InjectView(R.id.search_key)
    TextView searchKeyTxt;

    @InjectView(R.id.location_txt)
    TextView locationTxt;

    @InjectView(R.id.there_are_no_jobs_txt)
    TextView thereAreNoJobsTxt;

    public static Bundle getKeywordBundle(CharSequence query) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchQuery, Strings.fromCharSequence(query));
        return bundle;
    }

    public static Bundle getPositionBundle(Position pos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Position, Parcels.wrap(pos));
        return bundle;
    }

    public static Bundle getCategoryBundle(JobCategory category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Category, Parcels.wrap(category));
        return bundle;
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);

        // A category search shows the category name as a grey rounded chip with 12dp horizontal
        // padding. A keyword search resets the background to transparent and the padding to zero,
        // so no chip styling from the other branch remains.
        if (provider.hasCategory()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.size_12dp);

            searchKeyTxt.setText(Strings.applyMediumFont(provider.getCategory().getCategoryName()));
            searchKeyTxt.setBackgroundResource(R.drawable.grey_rounded_shape);
            searchKeyTxt.setPadding(padding, 0, padding, 0);
        }
        else {
            searchKeyTxt.setText(Strings.applyMediumFont(provider.getQuery()));
            searchKeyTxt.setBackgroundResource(R.color.transparent);
            searchKeyTxt.setPadding(0, 0, 0, 0);
        }
        // The location line formats the provider's city into the in_pattern string.
        locationTxt.setText(Strings.applyMediumFont(getString(R.string.in_pattern, provider.getPosition().getCity())));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored "Location" is taken only when the recorded caller key equals this class's
        // simple name, "JSJobSearchFragment". It is then saved as the last search position.
        if(getStateHandler().hasValue("Location") && getStateHandler().getValue("CALLER_FRAGMENT_KEY").equals(getClass().getSimpleName())){
            Position position = (Position) getStateHandler().popValue("Location");
            App.getAppState().userPreferences.setLastSearchPosition(position);
        }

        // The provider is moved only when the stored position differs from its current one. An
        // unchanged position therefore triggers no update.
        Position newPosition = App.getAppState().userPreferences.getLastSearchPosition();
        if(!newPosition.equals(provider.getPosition())){
            provider.updatePosition(newPosition);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The "context" argument is read here, so callers are expected to put it in the arguments
        // bundle.
        String screen = getArguments().getString("context");
        // A Search event fires on every start. It carries the category code for a category search,
        // otherwise the keyword, plus the position's address and the context.
        if (provider.hasCategory()) {
            new AnalyticsEvent(EventAction.Search)
                    .put("category", provider.getCategory().getCode())
                    .put("address", provider.getPosition().address)
                    .put("context", screen)
                    .fire();
        }
        else {
            new AnalyticsEvent(EventAction.Search)
                    .put("keyword", provider.getQuery())
                    .put("address", provider.getPosition().address)
                    .put("context", screen)
                    .fire();
        }
    }

    @Override
    protected AbstractJobListProvider initProvider(RockyRetrofitCallerInterface parent) {
        Bundle args = getArguments();
        // A missing query becomes "" and a missing category becomes null, so a category-only
        // bundle yields an empty keyword.
        String query = args.getString(SearchQuery, "");
        Position position = Parcels.unwrap(args.getParcelable(Position));
        JobCategory category = args.containsKey(Category) ? (JobCategory) Parcels.unwrap(args.getParcelable(Category)) : null;
        return new JobSearchProvider(parent, query, category, position);
    }

    @Override
    protected JTAdapter<Job> initAdapter(AbstractJobListProvider provider) {
        // The adapter receives this fragment so that the change-city widget can open the map with
        // it as parent.
        return new JSJobSearchAdapter(this, provider);
    }

    @Override
    @LayoutRes
    protected int getBaseLayoutId() {
        return R.layout.fragment_job_search_result;
    }

    @Override
    @LayoutRes
    protected int getContentLayoutId() {
        return R.layout.swipe_refresh_list;
    }

    @Override
    @LayoutRes
    protected int getEmptyLayoutId() {
        return R.layout.section_no_jobs_found;
    }

    @Override
    @LayoutRes
    protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();
        // The message is set only when the result list is empty. With a query such as "driver",
        // no_jobs_found is filled with the query and the city. With an empty query, for example a
        // category search, there_are_no_jobs_in is filled with the city alone.
        if (provider.isEmpty()) {
            if (Strings.hasValue(provider.getQuery()))
                thereAreNoJobsTxt.setText(
                        Strings.getTextWithStringParts(R.string.no_jobs_found, provider.getQuery(), provider.getPosition().getCity()));
            else
                thereAreNoJobsTxt.setText(
                        Strings.getTextWithStringParts(R.string.there_are_no_jobs_in, provider.getPosition().getCity()));
        }
    }

    @OnClick(R.id.search_container)
    public void onCategoryOrKeywordClick() {
        // The chooser receives the current category if there is one, otherwise the current
        // keyword, so the same branch as the toolbar decides which is shown.
        RouterTransaction transaction = RouterTransaction.forScreen(JSChooseCategoriesFragment.class);
        if (provider.hasCategory()) {
            transaction.withArgs(JSChooseCategoriesFragment.getCategoryBundle(provider.getCategory()));
        }
        else {
            transaction.withArgs(JSChooseCategoriesFragment.getKeywordBundle(provider.getQuery()));
        }
        transaction.open();
    }
}
