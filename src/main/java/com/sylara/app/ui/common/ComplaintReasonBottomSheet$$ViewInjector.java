/*
 * Wires the ComplaintReasonBottomSheet's RecyclerView into complaintResonList on inject and drops
 * that reference on reset.
 */
package com.sylara.app.ui.common;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ComplaintReasonBottomSheet$$ViewInjector<T extends com.sylara.app.ui.common.ComplaintReasonBottomSheet> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks R.id.list, and the string names the field for
    // that error.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'complaintResonList'");
    target.complaintResonList = (RecyclerView) finder.castView(view, R.id.list, "field 'complaintResonList'");
  }

  @Override public void reset(T target) {
    target.complaintResonList = null;
  }
}
