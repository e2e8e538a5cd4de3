/*
 * Wires the views of one experience row into a ValidationErrorsBinder. inject finds each required
 * view by id, casts it and assigns the matching field, and binds no click handlers; reset nulls
 * the four fields. The position_edit and company_edit ids are the same ones ExperienceBinder
 * binds, so when getView builds both binders over one row they share those EditText views.
 */
package com.sylara.app.ui.jobseeker;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ProfileExperienceAdapter$ValidationErrorsBinder$$ViewInjector<T extends ProfileExperienceAdapter.ValidationErrorsBinder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so the row layout
    // must contain all four views.
    view = finder.findRequiredView(source, R.id.position_edit_layout, "field 'positionEditLayout'");
    target.positionEditLayout = finder.castView(view, R.id.position_edit_layout, "field 'positionEditLayout'");
    view = finder.findRequiredView(source, R.id.company_edit_layout, "field 'companyEditLayout'");
    target.companyEditLayout = finder.castView(view, R.id.company_edit_layout, "field 'companyEditLayout'");
    view = finder.findRequiredView(source, R.id.position_edit, "field 'positionEdit'");
    target.positionEdit = finder.castView(view, R.id.position_edit, "field 'positionEdit'");
    view = finder.findRequiredView(source, R.id.company_edit, "field 'companyEdit'");
    target.companyEdit = finder.castView(view, R.id.company_edit, "field 'companyEdit'");
  }

  @Override public void reset(T target) {
    target.positionEditLayout = null;
    target.companyEditLayout = null;
    target.positionEdit = null;
    target.companyEdit = null;
  }
}
