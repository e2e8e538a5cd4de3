/*
 * Loads the country list from the bundled countries.csv asset and serves it through the
 * AsyncProvider, either whole or filtered. It also picks a starting country from the last saved
 * device position. Every call to getCountries reads and parses the file again, so no list is
 * shared between calls.
 */
package com.sylara.app.data.phone.model;

import com.sylara.app.App;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.FunList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CountriesProvider extends AsyncProvider<Country> {

    public CountriesProvider() {
        super(new RockyRetrofitCallerInterface() {
            @Override
            public boolean isInForeground() {
                return false;
            }

            @Override
            public RockyLifecycleState getState() {
                return null;
            }
        });
        init();
    }

    @Override
    protected void onInit() {
        source = getCountries();
    }

    public void setFilter(FunList.Predicate<Country> filter) {
        // The filter is applied to a freshly read full list, so a new filter replaces the old one
        // rather than narrowing it further.
        source = getCountries().where(filter);
        notifyDataSetChanged();
    }

    private static FunList<Country> getCountries() {
        FunList<Country> result;
        try {
            result = new FunList<>();

            // Each record must hold the calling code, the ISO code and the display name, in that
            // column order.
            try (Reader in = new InputStreamReader(App.getContext().getAssets().open("countries.csv"));
                 CSVParser csvRecords = CSVFormat.EXCEL.parse(in)) {

                for (CSVRecord csvRecord : csvRecords) {
                    result.add(new Country(Integer.parseInt(csvRecord.get(0)), csvRecord.get(1), csvRecord.get(2)));
                }
            }

            // Sorting uses case-sensitive String.compareTo on the display name.
            Collections.sort(result, (first, second) -> first.getName().compareTo(second.getName()));

        } catch (IOException | NumberFormatException e) {
            // On a read or parse failure, any partly filled list is discarded and an empty one is
            // returned instead of throwing. One non-numeric first column, such as a header row,
            // empties the whole list.
            Logger.e(e.getMessage());
            result = new FunList<>();
        }

        return result;
    }

    public static Country getInitialCountry() {
        Position position = App.getAppState().userPreferences.getLastDevicePosition();
        // The saved code is upper-cased before matching, so "gb" matches "GB". With no position,
        // no code or no match, Country.Default is returned.
        return position != null && position.countryCode != null
               ? getCountries().first(c -> c.getIsoName().equals(position.countryCode.toUpperCase()), Country.Default)
               : Country.Default;
    }
}
