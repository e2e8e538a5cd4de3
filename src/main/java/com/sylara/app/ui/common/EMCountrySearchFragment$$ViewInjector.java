/*
 * Looks up the country list and the search field after the base bindings and makes the clear
 * button call clearSearchField; reset nulls only the two fields.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMCountrySearchFragment$$ViewInjector<T extends EMCountrySearchFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.list, "field 'countriesList'");
    target.countriesList = finder.castView(view, R.id.list, "field 'countriesList'");
    view = finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.search_field, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.clear_btn, "method 'clearSearchField'");
    // The debouncing listener ignores a second click that arrives right after the first.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clearSearchField();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.countriesList = null;
    target.searchField = null;
  }
}
