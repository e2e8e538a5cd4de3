/*
 * Connects the highlight row to UrgentBinder. The checkbox, title and price views become fields, a
 * click on the title opens the urgent info screen, and a click on the row root toggles the
 * highlight selection.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPromoteJobFragment$UrgentBinder$$ViewInjector<T extends EMPromoteJobFragment.UrgentBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so list_widget_highlight_job must contain the selection
    // indicator, title, price and root ids, or injection fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.highlight_job_selection_indicator, "field 'selectionIndicator'");
    target.selectionIndicator = finder.castView(view, R.id.highlight_job_selection_indicator, "field 'selectionIndicator'");
    // The title is found once and serves both as titleTxt and as the click target for
    // openUrgentJobScreen.
    view = finder.findRequiredView(source, R.id.highlight_job_title, "field 'titleTxt' and method 'openUrgentJobScreen'");
    target.titleTxt = finder.castView(view, R.id.highlight_job_title, "field 'titleTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.openUrgentJobScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.highlight_job_price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.highlight_job_price_txt, "field 'priceTxt'");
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
   * Only the three fields are cleared; both click listeners remain on their views.
   */
  @Override public void reset(T target) {
    target.selectionIndicator = null;
    target.titleTxt = null;
    target.priceTxt = null;
  }
}
