/*
 * Binds the job list fragment's views after the base paging-list bindings. The empty-search
 * description view goes into thereAreNoJobsTxt, and a click on the change-location button calls
 * changeLocation. reset clears only the text field.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector;

public class JSJobListFragment$$ViewInjector<T extends JSJobListFragment> extends BasePagingListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_search_description, "field 'thereAreNoJobsTxt'");
    target.thereAreNoJobsTxt = finder.castView(view, R.id.empty_search_description, "field 'thereAreNoJobsTxt'");
    view = finder.findRequiredView(source, R.id.change_location_btn, "method 'changeLocation'");
    // The debouncing listener swallows rapid repeat clicks, so a burst of taps triggers
    // changeLocation once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeLocation();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.thereAreNoJobsTxt = null;
  }
}
