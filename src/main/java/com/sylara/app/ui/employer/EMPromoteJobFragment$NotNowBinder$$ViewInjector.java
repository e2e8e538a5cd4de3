/*
 * Binds the txt view to NotNowBinder's field and makes a click on that same view call close.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPromoteJobFragment$NotNowBinder$$ViewInjector<T extends EMPromoteJobFragment.NotNowBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the text and the close action are
    // always the same view.
    view = finder.findRequiredView(source, R.id.txt, "field 'txt' and method 'close'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so close runs
    // once per burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.close();
        }
      });
  }

  /**
   * Only the field reference is cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.txt = null;
  }
}
