/*
 * Shows a city search screen that offers at most four suggestions. The fragment seeds the query
 * from its arguments and loads a bundled CSV of cities into an inner provider. After each edit it
 * schedules a runnable that pushes the trimmed, lowercased text into the provider. The provider's
 * init rebuilds the adapter's source from matching past searches first, then from the cities
 * sorted by population. Tapping a row logs analytics and moves the city to the front of search
 * history. It then stores the city's coordinates in the parent state under "Location" and closes
 * the fragment.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Place;
import com.sylara.app.rocky.drawables.RockyListSpaceDecorator;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

@WithToolbar(withBack = true)
public class JTLocationSearchFragment extends BaseFragment {
    private final static String SearchQueryKey = "SearchQueryKey";
    /**
     * This field must be declared before placesAdapter, whose initializer passes it to the
     * adapter; if the two were swapped, the adapter would get null.
     */
    private final PlacesProvider placesProvider = new PlacesProvider(this);
    @InjectView(R.id.list)
    RecyclerView placesList;
    @InjectView(R.id.search_field)
    EditText searchField;
    private final JTAdapter<Place> placesAdapter = new JTAdapter<Place>(placesProvider) {

        @Override
        protected JTBinder<Place> createBinder(ViewGroup parent, int viewType) {
            return new PlaceBinder(inflate(parent, R.layout.map_place_item));
        }
    };
    /**
     * Raw text from the search field, untrimmed and null until the first edit; the runnable and
     * the completed analytics event both read it.
     */
    String query;

    /**
     * onViewCreated and init call getArguments() with no null check, so the fragment needs a
     * bundle such as this one.
     */
    public static Bundle searchQueryBundle(String searchQuery) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchQueryKey, searchQuery);

        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_location_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The provider gets the lowercased seed before the field text is set, so the first init
        // runs with the query equal to the seed. setText on 167 comes before the watcher is added,
        // so it does not schedule a search.
        placesProvider.updateQuery(getArguments().getString(SearchQueryKey, "").toLowerCase());

        placesList.setLayoutManager(new LinearLayoutManager(getContext()));
        placesList.setHasFixedSize(true);
        placesList.addItemDecoration(new RockyListSpaceDecorator());
        placesList.setAdapter(placesAdapter);

        searchField.setHint(R.string.search_by_city);
        searchField.setText(getArguments().getString(SearchQueryKey, ""));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString();

                // Repeated runs cost little because updateQuery skips a query that has not
                // changed.
                App.runOnUI(locationSearchRunnable, 200);
            }
        });

        // Selecting all the text means the first keystroke replaces the seeded query.
        App.runOnUI(() -> {
            searchField.setSelection(0, searchField.getText().length());
            RockyKeyboardManager.getInstance().showKeyboard(searchField);
        }, 100);
    }

    @OnClick(R.id.clear_btn)
    void clearSearchField() {
        searchField.setText("");
        // The provider is updated at once with an empty query, so the list falls back to search
        // history without waiting for the watcher's delayed run.
        placesProvider.updateQuery("");
    }

    @Override
    public void onStart() {
        super.onStart();
        String address = App.getAppState().isAuthorized() ? App.getAppState().getProfile().address : "";
        new AnalyticsEvent(EventAction.LocationSearch)
                .put("address", address)
                .put("status", "started")
                .fire();
    }

    class PlacesProvider extends AsyncProvider<Place> {

        /**
         * Every city loaded from the CSV, sorted by population in descending order after loading.
         */
        final List<Place> records = new ArrayList<>();
        /**
         * Records whose city name exactly equals a saved search, in history order; one search can
         * match several records that share a city name.
         */
        final List<Place> lastSearchedPlaces = new ArrayList<>();

        /**
         * Shadows the fragment's query inside this class; it is null until updateQuery is first
         * called, so that first call always triggers init.
         */
        private String query = null;

        public PlacesProvider(RockyRetrofitCallerInterface callerInterface) {
            super(callerInterface);

            // Columns used: 0 country code, 2 city, 3 population, 4 latitude, 5 longitude; column
            // 1 is ignored.
            try (Reader in = new InputStreamReader(App.getContext().getAssets().open("cities/es_gb_cities.csv"))) {
                Iterable<CSVRecord> csvRecords = CSVFormat.EXCEL.parse(in);

                for (CSVRecord csvRecord : csvRecords) {
                    final String countryCode = csvRecord.get(0);
                    final String cityName = csvRecord.get(2);
                    // A row that fails to parse jumps to the catch. The rows already read stay in
                    // records, but the sort and history build are skipped.
                    final int population = Integer.parseInt(csvRecord.get(3));
                    final double latitude = Double.parseDouble(csvRecord.get(4));
                    final double longitude = Double.parseDouble(csvRecord.get(5));
                    records.add(new Place(countryCode, cityName, population, latitude, longitude));
                }

                // Most populated cities first
                Collections.sort(records, (firstPlace, secondPlace) -> secondPlace.population - firstPlace.population);

                // Runs after the sort, so places matching one saved search appear in population
                // order.
                updateLastSearchedPlaces(App.getAppState().moveToDatabasePreferences.getLastSearches());
            } catch (IOException | NumberFormatException e) {
                Logger.e(e.getMessage());
            }
        }

        /**
         * newQuery must not be null, because equals is called on it.
         */
        public void updateQuery(String newQuery) {
            if (!newQuery.equals(query)) {
                query = newQuery;
                init();
            }
        }

        public boolean isInSearchHistory(Place place) {
            return lastSearchedPlaces.contains(place);
        }

        /**
         * Moves the search to the front without duplicating it: history [Madrid, Leeds] plus Leeds
         * becomes [Leeds, Madrid].
         */
        public void addToSearchHistory(String searchQuery) {
            List<String> lastSearches = App.getAppState().moveToDatabasePreferences.getLastSearches();
            lastSearches.remove(searchQuery);
            lastSearches.add(0, searchQuery);
            App.getAppState().moveToDatabasePreferences.setLastSearches(lastSearches);

            updateLastSearchedPlaces(lastSearches);
        }

        private void updateLastSearchedPlaces(List<String> lastSearches) {
            lastSearchedPlaces.clear();

            for (String lastSearch : lastSearches) {
                for (Place record : records) {
                    if (record.city.equals(lastSearch)) {
                        lastSearchedPlaces.add(record);
                    }
                }
            }
        }

        @Override
        public void init() {
            source.clear();

            // Up to 4 suggestions: search history first, then matching cities
            for (Place record : lastSearchedPlaces) {
                if (4 <= source.size()) {
                    break;
                }

                // While the query still equals the seed, every history entry is shown except the
                // seed city itself: seed "leeds" with history [Leeds, London] shows only London.
                // After the user edits, history entries must start with the query instead.
                if (query.equals(getArguments().getString(SearchQueryKey, "").toLowerCase())
                        && !record.city.toLowerCase().equals(query)) {
                    source.add(record);
                } else {
                    if (record.city.toLowerCase().startsWith(query)) {
                        source.add(record);
                    }
                }
            }

            // Fills the remaining slots with the most populous cities that start with the query,
            // skipping those already added from history.
            if (Strings.hasValue(query)) {
                for (Place record : records) {
                    if (4 <= source.size()) {
                        break;
                    }

                    if (record.city.toLowerCase().startsWith(query) && !source.contains(record)) {
                        source.add(record);
                    }
                }
            }

            // An empty result is logged as a failed search together with the keyword.
            if (isEmpty()) {
                String address = App.getAppState().isAuthorized() ? App.getAppState().getProfile().address : "";
                new AnalyticsEvent(EventAction.LocationSearch)
                        .put("address", address)
                        .put("status", "failed")
                        .put("keyword", query)
                        .fire();
            }
            placesAdapter.notifyDataSetChanged();
        }
    }

    final Runnable locationSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (isInForeground() && isConnected()) {
                // Uses the fragment's raw text, not the provider's query field.
                placesProvider.updateQuery(query.trim().toLowerCase());

                // The list is hidden while there are no suggestions. When the fragment is not in
                // the foreground or not connected, the edit is ignored until the next one.
                if (placesProvider.isEmpty()) {
                    placesList.setVisibility(View.GONE);
                } else {
                    placesList.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    protected class PlaceBinder extends JTBinder<Place> {

        @InjectView(R.id.city_txt)
        TextView cityTxt;
        @InjectView(R.id.clock_ic)
        ImageView clockIc;

        /**
         * Set in bindTo so the click handler knows which place this row shows.
         */
        Place savedPlace;

        public PlaceBinder(View view, JTBinder<Place>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(Place place) {
            super.bindTo(place);
            this.savedPlace = place;

            // The clock icon marks places that come from search history.
            clockIc.setVisibility(placesProvider.isInSearchHistory(place) ? View.VISIBLE : View.GONE);
            cityTxt.setText(place.city);
        }

        @OnClick(R.id.city_txt)
        protected void moveCameraToPlace() {
            final String address = App.getAppState().isAuthorized() ? App.getAppState().getProfile().address : "";
            new AnalyticsEvent(EventAction.LocationSearch)
                    .put("address", address)
                    .put("status", "completed")
                    .put("suggestion", savedPlace.city)
                    .put("keyword", query)
                    .fire();
            placesProvider.addToSearchHistory(savedPlace.city);
            // The caller reads the chosen coordinates from the parent state bundle under the
            // "Location" key.
            final Bundle parentBungle = getStateHandler().getParentState();
            parentBungle.putParcelable("Location",
                    Parcels.wrap(new Location(savedPlace.latitude, savedPlace.longitude)));
            closeFragment();
        }
    }
}
