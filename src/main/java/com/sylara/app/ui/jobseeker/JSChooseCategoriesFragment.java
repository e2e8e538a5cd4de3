/*
 * Lets a job seeker narrow a list of job categories by typing a name prefix, then open a job
 * search by category or by keyword at the last saved search position. onCreate builds the provider
 * and adapter once. Each text change in the toolbar field calls the provider's applyFilter, which
 * rebuilds a filtered list made of a header, the matching categories and a keyword row; the
 * adapter reads that list through get and getCount. onStart applies the filter again and
 * refreshes, and each page that arrives is filtered again with the stored filter. The typed text
 * is also written into the fragment arguments, so onViewCreated can restore it.
 */
package com.sylara.app.ui.jobseeker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JSJobCategoryProvider;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.JTTextWatcher;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;

@WithToolbar(withBack = true)
public class JSChooseCategoriesFragment extends BaseFragment {

    /**
     * Both are created in onCreate and outlive the view; each new RecyclerView gets this same
     * adapter in onViewCreated.
     */
    CategoriesAdapter adapter;
    JSSearchJobCategoryProvider provider;

    @InjectView(R.id.list)
    RecyclerView list;
    @InjectView(R.id.location_title)
    TextView locationTitle;
    /**
     * Argument keys: Category holds a Parcels-wrapped JobCategory and Keyword holds plain search
     * text; Keyword is also rewritten on every edit of the search field.
     */
    private static final String Category = "Category";

    private static final String Keyword = "Keyword";

    /**
     * Wraps the category with Parcels so that onViewCreated can unwrap it back to a JobCategory
     * under the same key.
     */
    public static Bundle getCategoryBundle(JobCategory category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Category, Parcels.wrap(category));
        return bundle;
    }

    public static Bundle getKeywordBundle(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(Keyword, keyword);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed as the provider's caller interface, and the provider's request
        // callbacks are built with it.
        provider = new JSSearchJobCategoryProvider(this);
        provider.init();
        adapter = new CategoriesAdapter(provider);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_job_search;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_job_search_overlay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A location picked on the map screen becomes the new search position
        if (getStateHandler().hasValue("Location")) {
            // popValue removes the entry, so the picked position is applied only once; the
            // preference is written only when the position differs from the stored one.
            Position position = (Position) getStateHandler().popValue("Location");
            if (!position.equals(App.getAppState().userPreferences.getLastSearchPosition()))
                App.getAppState().userPreferences.setLastSearchPosition(position);
        }
        // The search position is updated before the base setup runs, so anything that reads it
        // during that setup sees the new value.
        super.onViewCreated(view, savedInstanceState);

        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new JobCategoryDividerItemDecoration(getContext()));
        // Example: arguments with Category "Design" and Keyword "des" fill the field with "des";
        // arguments with only Category fill it with "Design".
        Bundle args = getArguments();
        if (args != null && args.containsKey(Keyword))
            searchField.setText(getArguments().getString(Keyword));
        // The category name is used only when no keyword was saved, so typed text is kept.
        if (args != null && args.containsKey(Category) && !args.containsKey(Keyword)) {
            JobCategory category = Parcels.unwrap(args.getParcelable(Category));
            searchField.setText(category.getCategoryName());
        }
    }



    @Override
    public void onStart() {
        super.onStart();

        // When the field already has text, the keyboard opens and all of the text is selected, so
        // the next keystroke replaces it.
        if (Strings.hasValue(searchField.getText())) {
            RockyKeyboardManager.getInstance().showKeyboard(searchField);
            searchField.setSelection(0, searchField.getText().length());
        }
        // This runs even for empty text: every name starts with "", so the list shows the header
        // and all loaded categories, and no keyword row.
        provider.applyFilter(searchField.getText());

        // Pages delivered through requestPage are filtered again there, so refreshed data keeps
        // the current filter.
        provider.refresh();
    }

    @InjectView(R.id.search_field)
    EditText searchField;

    /**
     * Opens the map screen in edit mode, centred on the last search position and showing the
     * user's location, with this fragment as parent; onViewCreated reads a picked location back
     * from the state handler.
     */
    @OnClick(R.id.location_button)
    public void onLocationButtonClick() {
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(JTMapSettings.withPosition(App.getAppState().userPreferences.getLastSearchPosition())
                        .inEditMode()
                        .showUserLocation()
                        .setBarSettings(Strings.getText(R.string.select_location), null)))
                .withParent(getFragment())
                .open();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Binds the search field that lives in the toolbar, not in the fragment layout; it has no
     * model, so bindTo receives null.
     */
    class ToolbarBinder extends JTBinder<Void> {

        @InjectView(R.id.search_field)
        EditText searchField;

        ToolbarBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Void nul) {
            super.bindTo(nul);
            // Pressing the keyboard's search action opens the job search with the typed keyword
            // and the last search position.
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RouterTransaction.forScreen(JSJobSearchFragment.class)
                            .withArgs(screenContext("search filters"))
                            .withArgs(JSJobSearchFragment.getKeywordBundle(searchField.getText()))
                            .withArgs(JSJobSearchFragment.getPositionBundle(App.getAppState().userPreferences.getLastSearchPosition()))
                            .withParent(JSChooseCategoriesFragment.this).open();
                }
                // Returns true for every editor action, so each action counts as handled,
                // including actions other than search.
                return true;
            });
            // Each edit filters the list again and stores the text under Keyword, so onViewCreated
            // can put it back when the view is recreated.
            searchField.addTextChangedListener(new JTTextWatcher()
                    .on((s, start, before, count) -> {
                        provider.applyFilter(s);
                        getArguments().putString(Keyword, String.valueOf(s));
                    }));
            searchField.setHint(R.string.search_hint);
            // Shows the city of the last search position, which onViewCreated may have just
            // updated from the map screen.
            locationTitle.setText(App.getAppState().userPreferences.getLastSearchPosition().getCity());
        }

        @OnClick(R.id.clear_btn)
        void clearSearchField() {
            searchField.setText("");
        }
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        // A new binder is built over the toolbar each time the toolbar is prepared.
        new ToolbarBinder(toolbar).bindTo(null);
    }

    /**
     * Row for one real category: it shows the icon and name, and a tap records the category in the
     * search history before opening the search.
     */
    class CategoryBinder extends JTBinder<JobCategory> {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.name)
        TextView name;

        CategoryBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(JobCategory category) {
            super.bindTo(category);
            // stableKey uses the icon value as Picasso's cache key for this image.
            Picasso.with(itemView.getContext()).load(category.icon()).stableKey(category.icon()).into(icon);
            name.setText(category.getCategoryName());
            // The history entry is saved before navigation, so it is recorded even when the user
            // comes back without searching.
            itemView.setOnClickListener(v -> {
                provider.saveSearchHistory(category);
                RouterTransaction.forScreen(JSJobSearchFragment.class)
                        .withArgs(screenContext("search filters"))
                        .withArgs(JSJobSearchFragment.getCategoryBundle(category))
                        .withArgs(JSJobSearchFragment.getPositionBundle(App.getAppState().userPreferences.getLastSearchPosition()))
                        .withParent(JSChooseCategoriesFragment.this).open();
            });

        }
    }

    /**
     * Row appended after the categories whenever the filter text is non-empty; a tap offers a
     * search for the raw typed text.
     */
    class KeywordBinder extends JTBinder<JobCategory.KeyWordCategory> {
        @InjectView(R.id.keyword)
        TextView keywordDescription;

        KeywordBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(JobCategory.KeyWordCategory category) {
            super.bindTo(category);
            // The row's category name is the unmodified filter text that applyFilter used to build
            // the row.
            keywordDescription.setText(getString(R.string.search_category_see_all_results_for_keyword_pattern, category.getCategoryName()));

            // The keyword is read from the search field when the row is tapped, not taken from the
            // row's own category.
            itemView.setOnClickListener(v -> {
                RouterTransaction.forScreen(JSJobSearchFragment.class)
                        .withArgs(screenContext("search filters"))
                        .withArgs(JSJobSearchFragment.getKeywordBundle(searchField.getText()))
                        .withArgs(JSJobSearchFragment.getPositionBundle(App.getAppState().userPreferences.getLastSearchPosition()))
                        .withParent(JSChooseCategoriesFragment.this)
                        .open();
            });
        }
    }

    /**
     * Maps each provider entry to one of three view types, each with its own row layout and
     * binder.
     */
    private class CategoriesAdapter extends JTAdapter {

        static final int TYPE_KEYWORD = 1;
        static final int TYPE_HEADER = 2;
        static final int TYPE_CATEGORY = 3;

        CategoriesAdapter(JSJobCategoryProvider provider) {
            super(provider);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: filter "de" with two matches gives position 0 as a section (header), 1 and
            // 2 as categories, and 3 as the keyword row. Any entry of neither special class counts
            // as a category.
            Object e = provider.get(position);
            int type = TYPE_CATEGORY;
            if (e instanceof JobCategory.KeyWordCategory) {
                type = TYPE_KEYWORD;
            } else if (e instanceof JSSearchJobCategoryProvider.CategoriesSection) {
                type = TYPE_HEADER;
            }
            return type;
        }

        @Override
        protected JTBinder createBinder(ViewGroup parent, int viewType) {
            JTBinder binder;
            switch (viewType) {
                case TYPE_KEYWORD:
                    binder = new KeywordBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_category_keyword_list_item,
                            parent, false));
                    break;
                // The header row uses an empty anonymous binder; it only inflates the header
                // layout and binds no data.
                case TYPE_HEADER:
                    binder = new JTBinder<JobCategory.KeyWordCategory>(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_categories_header,
                            parent, false)) {
                    };
                    break;
                default:
                    binder = new CategoryBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_category_list_item,
                            parent, false));
                    break;
            }
            return binder;
        }
    }

    /**
     * source holds the loaded categories and filteredSource is the list the adapter shows, so
     * adapter positions refer to filteredSource.
     */
    class JSSearchJobCategoryProvider extends JSJobCategoryProvider {
        FunList<JobCategory> filteredSource = new FunList<>();
        /**
         * Stored in lower case; an empty string matches every category.
         */
        String filter = "";

        public JSSearchJobCategoryProvider(RockyRetrofitCallerInterface callerInterface) {
            super(callerInterface);
        }

        @Override
        public Call<JTResponse<JTMeta, List<JobCategory>>> requestPage(RockyRetrofitCallback<JTMeta, List<JobCategory>> callback) {
            // The caller's callback runs first, so its handling of the page finishes before the
            // list is filtered again with the last filter.
            return super.requestPage(new RockyRetrofitCallback<JTMeta, List<JobCategory>>(callerInterface) {
                @Override
                public void success(JTMeta meta, List<JobCategory> data) {
                    callback.success(meta, data);
                    applyFilter(filter);
                }
            });
        }

        void applyFilter(CharSequence filterKeyword) {
            // Matching is a case-insensitive prefix test: "Dev" becomes "dev", which matches
            // "Developer" but not "Web Dev".
            filter = String.valueOf(filterKeyword).toLowerCase();
            filteredSource = new FunList<>(source)
                    .where(e -> ((JobCategory) e).getCategoryName()
                            .toLowerCase()
                            .startsWith(filter));
            // The header goes at index 0 only when at least one category matches, so an empty
            // match list shows no header.
            if (!filteredSource.isEmpty())
                filteredSource.add(0, new CategoriesSection());
            // The keyword row keeps the typed text's original case and always comes last.
            if (Strings.hasValue(filterKeyword)) {
                filteredSource.add(new JobCategory.KeyWordCategory(String.valueOf(filterKeyword)));
            }
            notifyDataSetChanged();
        }

        @Override
        public JobCategory get(int position) {
            return filteredSource.get(position);
        }

        @Override
        public int getCount() {
            return filteredSource.size();
        }


        /**
         * Marker class with no members; getItemViewType and the divider drawing check only its
         * class.
         */
        class CategoriesSection extends JobCategory {
        }
    }

    /**
     * Adds a 1dp top offset to every row and draws a drawable under each row: a top shadow under
     * the header, a bottom shadow under the last row, and an inset divider under every other row.
     */
    public class JobCategoryDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;
        private final Drawable bottomShadow;
        private final Drawable topShadow;
        private final int offset;

        public JobCategoryDividerItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider_offset_72dp);
            bottomShadow = ContextCompat.getDrawable(context, R.drawable.bottom_shadow);
            topShadow = ContextCompat.getDrawable(context, R.drawable.top_shadow);
            offset = context.getResources().getDimensionPixelSize(R.dimen.size_1dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row, including the first, gets the same top inset of one dp in pixels.
            outRect.top = offset;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Children without an adapter position, such as rows being removed, are skipped so
                // that getItemViewType is never called with NO_POSITION.
                if (position != RecyclerView.NO_POSITION) {
                    Drawable divider;
                    // The header check comes first. Example with four rows (header, two
                    // categories, keyword): position 0 gets the top shadow, 1 and 2 get the
                    // divider, and 3 gets the bottom shadow.
                    if (adapter.getItemViewType(position) == CategoriesAdapter.TYPE_HEADER)
                        divider = topShadow;
                    else if (position == adapter.getItemCount() - 1) {
                        divider = bottomShadow;
                    } else
                        divider = this.divider;
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Each drawable starts at the child's bottom edge plus its bottom margin, is
                    // as tall as its intrinsic height, and spans the list's width inside its
                    // padding.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

}
