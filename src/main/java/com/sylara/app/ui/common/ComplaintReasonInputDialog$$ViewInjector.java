/*
 * Binds the reason input dialog's text field and OK button, sends OK taps to sendComplaint and
 * cancel taps to cancel, and nulls the two fields on reset.
 */
package com.sylara.app.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ComplaintReasonInputDialog$$ViewInjector<T extends com.sylara.app.ui.common.ComplaintReasonInputDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.complaint_reason_edit, "field 'complaintReasonEdit'");
    target.complaintReasonEdit = (TextView) finder.castView(view, R.id.complaint_reason_edit, "field 'complaintReasonEdit'");
    // One lookup serves both the okBtn field and its click handler, so a missing ok_btn stops
    // injection for both.
    view = (View) finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'sendComplaint'");
    target.okBtn = (TextView) finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendComplaint();
        }
      });
    // The cancel button is looked up only to attach its listener and keeps no field, so reset
    // leaves it alone.
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
  }

  @Override public void reset(T target) {
    target.complaintReasonEdit = null;
    target.okBtn = null;
  }
}
