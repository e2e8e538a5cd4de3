/*
 * The provider is both the adapter's data source and the holder of the current filter. Each text
 * change, including the one made by the clear button, replaces that filter, and each row binder
 * captures its own country for the click.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.phone.model.CountriesProvider;
import com.sylara.app.data.phone.model.Country;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;

/**
 * Country picker of the phone verification: the countries whose name starts with the typed text;
 * the chosen one goes into the parent state under {@link EMPhoneVerificationFragment#COUNTRY_CHOOSE_KEY}
 * before the fragment closes.
 */
@WithToolbar(withBack = true)
public class EMCountrySearchFragment extends BaseFragment {
    /**
     * Lives as long as the fragment, so the filter is kept with it.
     */
    private final CountriesProvider countriesProvider = new CountriesProvider();
    @InjectView(R.id.list)
    RecyclerView countriesList;
    @InjectView(R.id.search_field)
    EditText searchField;

    @Override
    protected int getContentLayoutId() {
        return R.layout.list;
    }

    @Override
    protected int getBaseLayoutId() {
        // The content list sits inside the location search layout, which brings the search field
        // and the clear button.
        return R.layout.fragment_location_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countriesList.setLayoutManager(new LinearLayoutManager(getContext()));
        countriesList.setAdapter(new JTAdapter<Country>(countriesProvider) {
            @Override
            protected JTBinder<Country> createBinder(ViewGroup parent, int viewType) {
                return new CountryBinder(inflate(parent, R.layout.list_item_country));
            }
        });
        searchField.setHint(R.string.search_country);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Both sides are lowercased with the default locale: "ge" matches "Germany" and
                // "Georgia", and an empty query matches every name.
                final String query = s.toString().toLowerCase();
                countriesProvider.setFilter(country -> country.getName().toLowerCase().startsWith(query));
            }
        });
    }

    @OnClick(R.id.clear_btn)
    void clearSearchField() {
        // Emptying the text fires afterTextChanged, which installs a filter that lets every
        // country through.
        searchField.setText("");
    }

    class CountryBinder extends JTBinder<Country> {

        CountryBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(final Country country) {
            // Rows show the name and the dialling code, e.g. "Germany (+49)".
            super.bindTo(country);
            ((TextView) itemView).setText(String.format("%s (+%d)", country.getName(), country.getCode()));
            // The listener is set on every bind, so a recycled row picks the country it now shows.
            itemView.setOnClickListener(v -> {
                // The country is wrapped with Parcels and stored before closeFragment runs.
                getStateHandler().getParentState().putParcelable(EMPhoneVerificationFragment.COUNTRY_CHOOSE_KEY, Parcels.wrap(country));
                closeFragment();
            });
        }
    }
}
