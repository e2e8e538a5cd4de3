/*
 * Finds the progress bar in a ProgressBinder view by id, failing if it is missing or not a
 * ProgressBar, and clears it on reset.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ProgressBinder$$ViewInjector<T extends ProgressBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void reset(T target) {
    target.progress = null;
  }
}
