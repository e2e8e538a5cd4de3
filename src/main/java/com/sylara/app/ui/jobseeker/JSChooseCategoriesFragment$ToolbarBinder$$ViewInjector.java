/*
 * Binds the toolbar's search field to the toolbar binder and sends taps on the clear button to
 * clearSearchField through a debouncing listener. The clear button itself is not kept, so reset
 * clears only the search field reference.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import com.sylara.app.R;

public class JSChooseCategoriesFragment$ToolbarBinder$$ViewInjector<T extends com.sylara.app.ui.jobseeker.JSChooseCategoriesFragment.ToolbarBinder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.search_field, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.clear_btn, "method 'clearSearchField'");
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

    target.searchField = null;
  }
}
