/*
 * Extends the base paging-list injection with the search screen's views. After the parent's fields
 * are bound, it binds the search bar and the empty-result text, and hooks the change-location
 * button to changeLocationClick through a debouncing listener. reset calls the parent first, then
 * clears the two fields; the button is never kept in a field, so nothing is cleared for it.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector;
import com.sylara.app.ui.controls.SearchBar;

public class EMSearchFragment$$ViewInjector<T extends EMSearchFragment> extends BasePagingListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.empty_search_description, "field 'thereAreNoCandidatesTxt'");
    target.thereAreNoCandidatesTxt = finder.castView(view, R.id.empty_search_description, "field 'thereAreNoCandidatesTxt'");
    view = finder.findRequiredView(source, R.id.change_location_btn, "method 'changeLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeLocationClick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.searchBar = null;
    target.thereAreNoCandidatesTxt = null;
  }
}
