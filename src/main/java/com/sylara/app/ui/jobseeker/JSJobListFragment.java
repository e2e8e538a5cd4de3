/*
 * Shows a paged list of jobs around the user's last search position, with a grid of job categories
 * shown as one widget item in the list. The fragment builds a JSJobsSearchProvider from the saved
 * position. onViewCreated first applies any pending location from the state handler, then pushes
 * the saved position into the provider if it differs. The provider is registered on the app bus
 * only between onStart and onStop, and onStart re-applies the cached category order. Tapping the
 * toolbar opens the map to pick a location, and tapping a category opens the search screen for it.
 */
package com.sylara.app.ui.jobseeker;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JSJobCategoryProvider;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.JobItemViewType;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.util.List;

import retrofit2.Call;

@PageFragment
@WithToolbar(menu = R.menu.search_menu)
public class JSJobListFragment extends JSSearchListFragment<JSJobsSearchProvider> {

    /**
     * Filled by dataLoaded with the city name when the provider has no jobs.
     */
    @InjectView(R.id.empty_search_description)
    protected TextView thereAreNoJobsTxt;

    @Override
    protected JSJobsSearchProvider initProvider(RockyRetrofitCallerInterface caller) {
        // Seeds the provider with the last search position from user preferences; onViewCreated
        // compares against the same preference later.
        return new JSJobsSearchProvider(caller,
                App.getAppState().userPreferences.getLastSearchPosition());
    }

    @Override
    protected JTAdapter<Job> initAdapter(JSJobsSearchProvider provider) {
        return new JSJobsSearchAdapter(this, provider);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.swipe_refresh_list;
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
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // A pending position under the Location key is applied only when CALLER_FRAGMENT_KEY names
        // this class, and popValue removes it so it is applied once.
        if (getStateHandler().hasValue("Location") && getStateHandler().getValue("CALLER_FRAGMENT_KEY").equals(getClass().getSimpleName())) {
            Position position = (Position) getStateHandler().popValue("Location");
            App.getAppState().userPreferences.setLastSearchPosition(position);
        }
        // Reading back from preferences covers both a freshly popped location and one already
        // stored; updatePosition is only called when the position actually differs.
        Position position = App.getAppState().userPreferences.getLastSearchPosition();
        if (!position.equals(provider.getPosition()))
            provider.updatePosition(position);
        setHasOptionsMenu(true);
        rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_100));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop must stay paired, so the provider
        // receives bus events only while the fragment is started.
        App.getAbsoluteBus().register(provider);
        // Re-applies the cached category order each time the fragment starts.
        provider.categoriesProvider.updateWithCash();
    }

    @Override
    public void onStop() {
        super.onStop();
        App.getAbsoluteBus().unregister(provider);
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        toolbar.setTitle(Strings.applyMediumFont(Strings.applyTextColor(getString(R.string.jobs_in, provider.getPosition().getCity()), R.color.accent)));
        // Tapping the toolbar opens the map in edit mode at the provider's current position,
        // showing the user's location, with this fragment as parent.
        toolbar.setOnClickListener((v) -> {
            RouterTransaction.forScreen(JTMapFragment.class)
                    .withArgs(JTMapFragment.getBundle(JTMapSettings
                            .withPosition(provider.getPosition())
                            .inEditMode()
                            .showUserLocation()
                            .setBarSettings(Strings.getText(R.string.select_location), null)
                    ))
                    .withParent(getFragment())
                    .open();
        });
    }

    @Override
    public void onDestroyToolbar(Toolbar toolbar) {
        super.onDestroyToolbar(toolbar);
        // Removes the listener set in onPrepareToolbar so the toolbar no longer opens the map for
        // this fragment.
        toolbar.setOnClickListener(null);
    }


    /**
     * Serves at most four categories to the widget grid, read from filtered rather than from
     * source.
     */
    static class JSWidgetJobCategoryProvider extends JSJobCategoryProvider {

        /**
         * Rebuilt by updateWithCash after every load, successful or failed, and by onStart.
         */
        public FunList<JobCategory> filtered = new FunList<>();

        public JSWidgetJobCategoryProvider(RockyRetrofitCallerInterface caller) {
            super(caller);
            init();
        }

        @Override
        public JobCategory get(int position) {
            // With more than four categories, index 3 becomes a More placeholder. For example, six
            // categories show three real ones plus More, while exactly four show all four.
            if (filtered.size() > 4 && position == 3)
                return new JobCategoryMore();
            return filtered.get(position);
        }

        @Override
        public Call<JTResponse<JTMeta, List<JobCategory>>> requestPage(RockyRetrofitCallback<JTMeta, List<JobCategory>> callback) {
            // Wraps the caller's callback so that after it runs, on success or failure, filtered
            // is rebuilt from whatever source holds and observers are notified.
            return super.requestPage(new RockyRetrofitCallback<JTMeta, List<JobCategory>>(callerInterface) {
                @Override
                public void success(JTMeta meta, List<JobCategory> data) {
                    callback.success(meta, data);
                    updateWithCash();
                    notifyDataSetChanged();
                }

                @Override
                public void failure(JTProviderError error) {
                    callback.failure(error);
                    updateWithCash();
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Copies source, reads the list stored under JobCategory_Cash (an empty list when none is
         * stored), and rebuilds filtered from both.
         */
        public void updateWithCash() {
            FunList<JobCategory> list = new FunList<>(source);
            FunList<JobCategory> cash = Paper.book().read("JobCategory_Cash", new FunList<>());
            filtered.clear();
            // cached categories first (latest first), then the remaining ones
            filtered.addAll(cash.where(list::contains).reverse());
            // Example: source [A,B,C,D] and cache [C,A,X] give [A,C] from the cache, with X
            // dropped because it is not in source and the order reversed. Then [B,D] follows, so
            // filtered is [A,C,B,D].
            filtered.addAll(list.where(cat -> !filtered.contains(cat)));
        }

        /**
         * Placeholder whose code and name are both the localized "more" text; the widget adapter
         * detects it by type to choose the More binder.
         */
        public class JobCategoryMore extends JobCategory {
            private String more;

            {
                more = Strings.getText(R.string.search_category_more);
            }

            @Override
            public String getCode() {
                return more;
            }

            @Override
            public String getCategoryName() {
                return more;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 with fewer than four categories, which hides the grid's items, and 4
            // otherwise. For example, three categories give 0 and ten give 4.
            return filtered.size() < 4 ? 0 : 4;
        }
    }


    /**
     * Adds the categories widget view type; every other view type is built by JobListAdapter.
     */
    public class JSJobsSearchAdapter extends JobListAdapter {

        /**
         * Kept as the concrete search provider so the inner binders can reach categoriesProvider.
         */
        JSJobsSearchProvider searchProvider;

        JSJobsSearchAdapter(BaseFragment fragment, JSJobsSearchProvider provider) {
            super(fragment, provider);
            searchProvider = provider;
        }

        @Override
        protected JTBinder<Job> createBinder(ViewGroup parent, int viewType) {
            // byCode maps the int view type back to the enum; only CategoriesWidget is handled
            // here.
            JobItemViewType type = JobItemViewType.byCode(viewType);
            JTBinder binder = null;
            switch (type) {
                case CategoriesWidget:
                    binder = new CategoriesWidgetBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_category_widget, parent, false));
                    break;
                default:
                    binder = super.createBinder(parent, viewType);
            }
            return binder;
        }

        class CategoriesWidgetBinder extends JTBinder<Job> {

            /**
             * View types for the inner grid adapter; TYPE_MORE marks the JobCategoryMore
             * placeholder.
             */
            public static final int TYPE_CATEGORY = 1;

            public static final int TYPE_MORE = 2;

            @InjectView(R.id.view_pager)
            RecyclerView list;

            CategoriesWidgetBinder(View itemView) {
                super(itemView);
                // Four columns, matching the four slots that the widget provider's getCount
                // reports.
                list.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            }

            @Override
            public void bindTo(Job item) {
                super.bindTo(item);
                // A new adapter over the categories provider is created on each bind, so a rebind
                // shows the provider's current contents.
                list.setAdapter(new JTAdapter<JobCategory>(searchProvider.categoriesProvider) {
                    @Override
                    public int getItemViewType(int position) {
                        // Asks the provider at each position, so the More placeholder that get
                        // creates at index 3 is recognized here.
                        JobCategory category = provider.get(position);
                        return category instanceof JSWidgetJobCategoryProvider.JobCategoryMore ? TYPE_MORE : TYPE_CATEGORY;
                    }

                    @Override
                    protected JTBinder<JobCategory> createBinder(ViewGroup parent, int viewType) {
                        JTBinder binder = null;
                        switch (viewType) {
                            case TYPE_MORE: {
                                binder = new MorePageBinder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.search_category_page, parent, false));
                            } break;
                            case TYPE_CATEGORY: {
                                binder = new CategoryPageBinder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.search_category_page, parent, false));
                            } break;
                            // Unknown types fall back to a category page.
                            default:
                                binder = new CategoryPageBinder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.search_category_page, parent, false));
                        }
                        return binder;
                    }
                });
            }

        }

        class CategoryPageBinder extends JTBinder<JobCategory> {

            @InjectView(R.id.icon)
            ImageView icon;

            @InjectView(R.id.name)
            TextView name;

            public CategoryPageBinder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindTo(JobCategory category) {
                // The icon value also serves as Picasso's stable cache key.
                Picasso.with(itemView.getContext())
                        .load(category.icon())
                        .stableKey(category.icon())
                        .into(icon);
                name.setText(category.getCategoryName());
                itemView.setOnClickListener((v) -> {
                    searchProvider.categoriesProvider.saveSearchHistory(category);
                    // Opens the search for this category at the last search position read at click
                    // time, so a location saved after binding is still used.
                    RouterTransaction.forScreen(JSJobSearchFragment.class)
                            .withArgs(BaseFragment.screenContext("job list"))
                            .withArgs(JSJobSearchFragment.getCategoryBundle(category))
                            .withArgs(JSJobSearchFragment.getPositionBundle(App.getAppState().userPreferences.getLastSearchPosition()))
                            .withParent(JSJobListFragment.this)
                            .open();
                });
                super.bindTo(category);
            }
        }

    }

    /**
     * Tile for the More placeholder: a fixed icon, the placeholder's text and a click that opens
     * the category chooser.
     */
    static class MorePageBinder extends JTBinder<JobCategory> {

        @InjectView(R.id.icon)
        ImageView icon;

        @InjectView(R.id.name)
        TextView name;

        public MorePageBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(JobCategory item) {
            icon.setImageResource(R.drawable.ic_searc_category_more);
            name.setText(item.getCategoryName());
            itemView.setOnClickListener((v) -> {
                RouterTransaction.forScreen(JSChooseCategoriesFragment.class).open();
            });
            super.bindTo(item);
        }

    }

    /**
     * Bound to the search menu item; it opens the same category chooser as the More tile.
     */
    @ToolbarAction(R.id.action_search)
    public void actionSearch() {
        RouterTransaction.forScreen(JSChooseCategoriesFragment.class).open();
    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();
        // Only an empty result rewrites the empty-state text, naming the city of the provider's
        // current position.
        if (provider.isEmpty())
            thereAreNoJobsTxt.setText(Strings.getTextWithStringParts(R.string.there_are_no_jobs_in, provider.getPosition().getCity()));
    }

    @OnClick(R.id.change_location_btn)
    protected void changeLocation() {
        // Delegates to the inherited location handler.
        onLocationButtonClick();
    }

}
