/*
 * Runs the base injection first, then finds each profile view by id, casts it to its field's type
 * and stores it, and sets a click listener on the edit button; reset runs the base reset and then
 * nulls the five view fields.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

/**
 * Binds the employer profile's fields and the company editor button, after the base bindings.
 * The onboarding subclass has no injector of its own and is bound by this one.
 */
public class EMProfileFragment$$ViewInjector<T extends EMProfileFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup fails with the quoted field name when the id is missing from the layout, and
    // castView fails the same way when the view has another type.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
    target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    view = finder.findRequiredView(source, R.id.company_description_txt, "field 'companyDescriptionTxt'");
    target.companyDescriptionTxt = finder.castView(view, R.id.company_description_txt, "field 'companyDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTxt'");
    target.locationTxt = finder.castView(view, R.id.location_txt, "field 'locationTxt'");
    view = finder.findRequiredView(source, R.id.edit_company_button, "method 'editCompany'");
    // Debounced, so a quick repeat tap does not open the company editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editCompany();
      }
    });
  }

  /**
   * The button's listener is not removed here; only the fields are cleared, so they stay null
   * until the next injection.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.imageView = null;
    target.nameTextView = null;
    target.companyNameTxt = null;
    target.companyDescriptionTxt = null;
    target.locationTxt = null;
  }
}
