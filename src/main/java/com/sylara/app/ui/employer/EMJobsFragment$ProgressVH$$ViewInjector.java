/*
 * Binds the required progress view into a ProgressVH holder and clears it on reset; inject looks
 * the view up by id in the source and stops with an error if the layout lacks it.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMJobsFragment$ProgressVH$$ViewInjector<T extends EMJobsFragment.ProgressVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void reset(T target) {
    target.progress = null;
  }
}
