/*
 * Binds the company edit fragment's three text fields to views found by id in the given source,
 * and wires a debounced click on the location layout to the fragment's openLocationChooser. inject
 * runs the base binding first, and reset clears the same three fields after the base reset.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.R;

public class EMCompanyEditFragment$$ViewInjector<T extends com.sylara.app.ui.employer.EMCompanyEditFragment> extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.company_name_edit, "field 'companyNameEdit'");
    target.companyNameEdit = finder.castView(view, R.id.company_name_edit, "field 'companyNameEdit'");
    view = finder.findRequiredView(source, R.id.company_description_edit, "field 'companyDescriptionEdit'");
    target.companyDescriptionEdit = finder.castView(view, R.id.company_description_edit, "field 'companyDescriptionEdit'");
    view = finder.findRequiredView(source, R.id.company_address, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.company_address, "field 'companyAddress'");
    // The location layout gets no field of its own. It is looked up only so the click listener can
    // be attached, and it must still exist in the layout.
    view = finder.findRequiredView(source, R.id.location_layout, "method 'openLocationChooser'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openLocationChooser();
        }
      });
  }

  /**
   * Only the three injected fields are nulled here. The click listener set in inject is left on
   * the view.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.companyNameEdit = null;
    target.companyDescriptionEdit = null;
    target.companyAddress = null;
  }
}
