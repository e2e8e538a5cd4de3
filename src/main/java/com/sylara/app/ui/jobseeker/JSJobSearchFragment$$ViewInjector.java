/*
 * Injects the search screen's three header text views and sends clicks on the search container to
 * onCategoryOrKeywordClick. The superclass injection runs first, so the paging list views are in
 * place before these are added. reset follows the same order and clears the superclass fields
 * before these three.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector;

public class JSJobSearchFragment$$ViewInjector<T extends JSJobSearchFragment> extends BasePagingListFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.there_are_no_jobs_txt, "field 'thereAreNoJobsTxt'");
    target.thereAreNoJobsTxt = (TextView) finder.castView(view, R.id.there_are_no_jobs_txt, "field 'thereAreNoJobsTxt'");
    view = finder.findRequiredView(source, R.id.search_key, "field 'searchKeyTxt'");
    target.searchKeyTxt = (TextView) finder.castView(view, R.id.search_key, "field 'searchKeyTxt'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTxt'");
    target.locationTxt = (TextView) finder.castView(view, R.id.location_txt, "field 'locationTxt'");
    // The whole search container, not just the text, is the tap target for changing the category
    // or keyword.
    view = finder.findRequiredView(source, R.id.search_container, "method 'onCategoryOrKeywordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryOrKeywordClick();
      }
    });
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.thereAreNoJobsTxt = null;
    target.searchKeyTxt = null;
    target.locationTxt = null;
  }
}
