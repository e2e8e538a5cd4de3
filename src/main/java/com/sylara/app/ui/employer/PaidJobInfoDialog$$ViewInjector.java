/*
 * Binds the dialog's title and description text views and attaches a click listener to the root
 * layout that calls dismissDialogOnTap, so a tap anywhere on that layout closes the dialog. reset
 * nulls the two text fields only; the listener stays on the root view.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class PaidJobInfoDialog$$ViewInjector<T extends PaidJobInfoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.post_extra_job_full_description_txt, "field 'description'");
    target.description = finder.castView(view, R.id.post_extra_job_full_description_txt, "field 'description'");
    view = finder.findRequiredView(source, R.id.root_layout, "method 'dismissDialogOnTap'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so dismiss is
    // not triggered twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dismissDialogOnTap();
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.description = null;
  }
}
