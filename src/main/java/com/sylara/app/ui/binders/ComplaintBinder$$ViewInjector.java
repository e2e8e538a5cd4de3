/*
 * Wires the report button in a ComplaintBinder's view to reportProblem; inject finds the view by
 * id, failing if it is absent, and attaches the click handler.
 */
package com.sylara.app.ui.binders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ComplaintBinder$$ViewInjector<T extends ComplaintBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_button, "method 'reportProblem'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one was handled, so a
    // double tap starts one flow.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.reportProblem();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
