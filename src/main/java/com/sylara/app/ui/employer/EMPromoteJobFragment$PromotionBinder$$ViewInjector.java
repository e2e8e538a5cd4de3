/*
 * Connects the promote-option row to PromotionBinder. The title, the options spinner and the
 * checkbox become fields, a click on the title opens the promote info screen, and a click on the
 * row root toggles whether a promote option is selected.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPromoteJobFragment$PromotionBinder$$ViewInjector<T extends EMPromoteJobFragment.PromotionBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is found once and serves as both the txt field and the click target for
    // openPromoteInfoScreen.
    view = finder.findRequiredView(source, R.id.promote_job_title, "field 'txt' and method 'openPromoteInfoScreen'");
    target.txt = finder.castView(view, R.id.promote_job_title, "field 'txt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.openPromoteInfoScreen();
        }
      });
    // The spinner and the checkbox are required; injection fails with an error naming the field if
    // either id is absent from list_widget_promote_job.
    view = finder.findRequiredView(source, R.id.promotion_options_spinner, "field 'promotionOptionsSpinner'");
    target.promotionOptionsSpinner = finder.castView(view, R.id.promotion_options_spinner, "field 'promotionOptionsSpinner'");
    view = finder.findRequiredView(source, R.id.promote_job_selection_indicator, "field 'selectionIndicator'");
    target.selectionIndicator = finder.castView(view, R.id.promote_job_selection_indicator, "field 'selectionIndicator'");
    // root gets no field; it is looked up only so that a tap on the row calls changeSelection.
    view = finder.findRequiredView(source, R.id.root, "method 'changeSelection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.changeSelection();
        }
      });
  }

  /**
   * Only the three view references are dropped; both click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.txt = null;
    target.promotionOptionsSpinner = null;
    target.selectionIndicator = null;
  }
}
