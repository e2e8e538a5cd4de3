/*
 * Binds a CloseJobDialog's views from a source by resource id, casts each one to the type of its
 * field, and attaches debounced click handlers that call closeJob and cancelDialog on the target.
 * reset undoes the binding by clearing the four view fields.
 */
package com.sylara.app.ui.dialogs;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class CloseJobDialog$$ViewInjector<T extends CloseJobDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, so a missing view
    // fails with a message that points at what needed it.
    view = finder.findRequiredView(source, R.id.close_job_reason_group, "field 'selectCloseJobReasonGroup'");
    target.selectCloseJobReasonGroup = (RadioGroup) finder.castView(view, R.id.close_job_reason_group, "field 'selectCloseJobReasonGroup'");
    view = finder.findRequiredView(source, R.id.close_job_btn, "field 'closeJobBtn' and method 'closeJob'");
    target.closeJobBtn = (TextView) finder.castView(view, R.id.close_job_btn, "field 'closeJobBtn'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls closeJob only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.closeJob();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'cancelDialog'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancelDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.header_txt, "field 'headerTxt'");
    target.headerTxt = (TextView) finder.castView(view, R.id.header_txt, "field 'headerTxt'");
  }

  /**
   * Nulling the fields stops the target from holding views after they are torn down.
   */
  @Override public void reset(T target) {
    target.selectCloseJobReasonGroup = null;
    target.closeJobBtn = null;
    target.cancelBtn = null;
    target.headerTxt = null;
  }
}
