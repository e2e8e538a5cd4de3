/*
 * Binds the icon and text views of one complaint reason row to the binder's fields. It also makes
 * the icon, the text and the whole row each call selectComplaintReason when tapped, so a tap
 * anywhere on the row posts the same selection. reset clears the two fields but leaves the click
 * listeners on the views.
 */
package com.sylara.app.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ComplaintReasonBottomSheet$ComplaintReasonAdapter$ComplaintReasonBinder$$ViewInjector<T extends com.sylara.app.ui.common.ComplaintReasonBottomSheet.ComplaintReasonAdapter.ComplaintReasonBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.complaint_reason_ic, "field 'complaintReasonIc' and method 'selectComplaintReason'");
    target.complaintReasonIc = (ImageView) finder.castView(view, R.id.complaint_reason_ic, "field 'complaintReasonIc'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not post
    // two selections.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectComplaintReason();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.complaint_reason_txt, "field 'complaintReasonTxt' and method 'selectComplaintReason'");
    target.complaintReasonTxt = (TextView) finder.castView(view, R.id.complaint_reason_txt, "field 'complaintReasonTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectComplaintReason();
        }
      });
    // The row container is looked up only to attach its click handler and has no field, so reset
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.complaint_reason_list_item, "method 'selectComplaintReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectComplaintReason();
        }
      });
  }

  @Override public void reset(T target) {
    target.complaintReasonIc = null;
    target.complaintReasonTxt = null;
  }
}
