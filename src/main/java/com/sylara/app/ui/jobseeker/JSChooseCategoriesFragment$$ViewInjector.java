/*
 * Binds the category-picker fragment's own views after the base fragment's binding. It looks up
 * the location title, search field and list by id, stores them on the fragment, and routes taps on
 * the location button to onLocationButtonClick. reset sets those three fields back to null.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import com.sylara.app.R;

public class JSChooseCategoriesFragment$$ViewInjector<T extends com.sylara.app.ui.jobseeker.JSChooseCategoriesFragment> extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // super.inject binds the fields the base fragment declares, so this method adds only the
    // fragment's own views.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.location_title, "field 'locationTitle'");
    target.locationTitle = finder.castView(view, R.id.location_title, "field 'locationTitle'");
    view = finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.search_field, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The location button is looked up only to attach its listener and is never stored, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.location_button, "method 'onLocationButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLocationButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.locationTitle = null;
    target.searchField = null;
    target.list = null;
  }
}
