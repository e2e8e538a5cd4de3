/*
 * Runs the employer's search for job-seeker profiles as a paging list: EmpSearchProvider loads
 * results for a keyword, an experience filter and a position, and EMSearchAdapter shows them. The
 * search bar's listener pushes keyword and experience changes into the provider, and the location
 * button opens the map screen in edit mode with this fragment as parent. A position found in the
 * state handler under "Location" is applied in onViewCreated. When a load returns nothing, the
 * empty text names the keyword and the place.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.SearchExperience;
import com.sylara.app.ui.controls.SearchBar;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.EmpSearchProvider;
import com.sylara.app.utils.Strings;

@PageFragment
public class EMSearchFragment extends BasePagingListFragment<Profile, EmpSearchProvider> {

    @InjectView(R.id.search_bar) protected SearchBar searchBar;
    @InjectView(R.id.empty_search_description) protected TextView thereAreNoCandidatesTxt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.emp_search_list;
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
    protected EmpSearchProvider initProvider(RockyRetrofitCallerInterface retrofitInterface) {
        // The provider starts from the last search position saved in user preferences, so a new
        // screen resumes at the place used before.
        return new EmpSearchProvider(retrofitInterface, App.getAppState().userPreferences.getLastSearchPosition());
    }

    @Override
    protected JTAdapter<Profile> initAdapter(EmpSearchProvider provider) {
        return new EMSearchAdapter(provider);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_emp_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The new position is saved to preferences because rows measure distance from the saved
        // last search position, and handed to the provider so its next load uses it.
        if (getStateHandler().hasValue("Location")) {
            Position newPosition = (Position) getStateHandler().popValue("Location");

            App.getAppState().userPreferences.setLastSearchPosition(newPosition);
            provider.updatePosition(newPosition);
            searchBar.bindToLocation(newPosition);
        }

        // Runs in both cases, so the bar shows the provider's current position even when no new
        // one was delivered.
        searchBar.bindToLocation(provider.getPosition());
        searchBar.setListener(searchBarListener);
    }

    protected final SearchBar.SearchBarInterface searchBarListener = new SearchBar.SearchBarInterface() {
        @Override
        public void onSearchButtonClick(String keyword, SearchExperience experience) {
            provider.updateKeyword(keyword);
        }

        @Override
        public void onSearchLocationButtonClick() {
            changeLocationClick();
        }

        @Override
        public void onSearchExperienceButtonClick() {
            showKeyboard(searchBar.focusSearchField());
        }

        @Override
        public void onSearchExperienceChanged(SearchExperience experience) {
            // A null experience is passed on as null instead of being dereferenced.
            provider.updateExperience(experience == null ? null : experience.getExperienceLength());
        }

        @Override
        public void onSearchClearButtonClick() {
            provider.updateKeyword("");

            if (App.getAppState().isOwnerMode() && !searchBar.isExpanded()) {
                showKeyboard(searchBar.focusSearchField());
            }
        }

        @Override
        public void onSearchBarModeChanged(boolean expanded) {
            // The refresh view is hidden while the bar is expanded and shown again once it
            // collapses.
            refresh.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    };

    @OnClick(R.id.change_location_btn)
    protected void changeLocationClick() {
        // The map opens at the provider's current position, in edit mode with the user's location
        // shown, and with this fragment as its parent.
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(JTMapSettings.withPosition(provider.getPosition())
                        .inEditMode().showUserLocation()
                        .setBarSettings(Strings.getText(R.string.select_location), null))
                ).withParent(getFragment()).open();
    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();

        // Only an empty result changes the text. For example, keyword "cook" uses the query string
        // with both keyword and address, while an empty keyword uses the place-only string.
        if (provider.isEmpty()) {
            if (Strings.hasValue(provider.getKeyword())) {
                thereAreNoCandidatesTxt.setText(Strings
                        .getTextWithStringParts(R.string.there_are_no_candidates_with_query,
                                provider.getKeyword(), provider.getPosition().address));
            } else {
                thereAreNoCandidatesTxt.setText(Strings
                        .getTextWithStringParts(R.string.there_are_no_candidates_in, provider.getPosition().address));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first clears an active keyword in both the bar and the provider and consumes the
        // press; only with no keyword does the parent handle it.
        if (Strings.hasValue(provider.getKeyword())) {
            searchBar.setSearchKeyword("");
            provider.updateKeyword("");
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
