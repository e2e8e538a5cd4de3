/*
 * Binds the fragment's RecyclerView to its list field after the base fragment's own views are
 * bound, and clears it on reset after the base reset runs.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMShortlistedApplicantsFragment$$ViewInjector<T extends com.sylara.app.ui.employer.EMShortlistedApplicantsFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The lookup fails if the layout has no list view.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.list = null;
  }
}
