/*
 * Wires an EMCompanyCreationFragment to its layout. inject first lets the base injector bind
 * inherited views, then looks up four required views by id and casts them into the target's text
 * fields. It also attaches a debounced click listener to the location row that calls
 * openLocationChooser. reset mirrors this by clearing the same four fields after the base reset.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMCompanyCreationFragment$$ViewInjector<T extends EMCompanyCreationFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The super call runs before the lookups so inherited bindings are in place first.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.company_name_edit, "field 'companyNameEdit'");
    target.companyNameEdit = (TextView) finder.castView(view, R.id.company_name_edit, "field 'companyNameEdit'");
    view = (View) finder.findRequiredView(source, R.id.company_description_edit, "field 'companyDescriptionEdit'");
    target.companyDescriptionEdit = (TextView) finder.castView(view, R.id.company_description_edit, "field 'companyDescriptionEdit'");
    view = (View) finder.findRequiredView(source, R.id.location_lbl, "field 'locationLbl'");
    target.locationLbl = (TextView) finder.castView(view, R.id.location_lbl, "field 'locationLbl'");
    view = (View) finder.findRequiredView(source, R.id.company_address, "field 'companyAddress'");
    target.companyAddress = (TextView) finder.castView(view, R.id.company_address, "field 'companyAddress'");
    // The location row is looked up only to receive the listener and no field keeps it, so reset
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.location_layout, "method 'openLocationChooser'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openLocationChooser();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.companyNameEdit = null;
    target.companyDescriptionEdit = null;
    target.locationLbl = null;
    target.companyAddress = null;
  }
}
