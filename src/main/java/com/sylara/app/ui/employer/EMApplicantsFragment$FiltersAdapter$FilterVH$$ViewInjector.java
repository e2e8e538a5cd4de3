/*
 * ButterKnife injector that fills a FilterVH's filterCard, title and counter fields from views
 * found by id in source, and nulls them again in reset.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMApplicantsFragment$FiltersAdapter$FilterVH$$ViewInjector<T extends com.sylara.app.ui.employer.EMApplicantsFragment.FiltersAdapter.FilterVH>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is absent, so the layout behind this holder must contain
    // filter_card, title and counter. castView then converts each view to its field's declared
    // type.
    view = finder.findRequiredView(source, R.id.filter_card, "field 'filterCard'");
    target.filterCard = finder.castView(view, R.id.filter_card, "field 'filterCard'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.counter, "field 'counter'");
    target.counter = finder.castView(view, R.id.counter, "field 'counter'");
  }

  /**
   * Nulling the fields drops the holder's references to the views once it is unbound.
   */
  @Override public void reset(T target) {
    target.filterCard = null;
    target.title = null;
    target.counter = null;
  }
}
