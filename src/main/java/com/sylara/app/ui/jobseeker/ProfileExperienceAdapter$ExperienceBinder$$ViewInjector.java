/*
 * Wires the views of one experience row into an ExperienceBinder. inject looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. It also binds
 * the remove button's click to removePosition. reset clears the same four fields so the target
 * stops holding the views.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ProfileExperienceAdapter$ExperienceBinder$$ViewInjector<T extends ProfileExperienceAdapter.ExperienceBinder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_title, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, R.id.card_title, "field 'cardTitle'");
    view = finder.findRequiredView(source, R.id.position_edit, "field 'positionEdit'");
    target.positionEdit = finder.castView(view, R.id.position_edit, "field 'positionEdit'");
    view = finder.findRequiredView(source, R.id.company_edit, "field 'companyEdit'");
    target.companyEdit = finder.castView(view, R.id.company_edit, "field 'companyEdit'");
    // One lookup feeds both the field and the click binding, and the button is kept as a plain
    // View with no cast.
    view = finder.findRequiredView(source, R.id.remove_position_btn, "field 'removeBtnLayout' and method 'removePosition'");
    target.removeBtnLayout = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one tap maps to one removePosition
    // call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.removePosition();
        }
      });
  }

  @Override public void reset(T target) {
    target.cardTitle = null;
    target.positionEdit = null;
    target.companyEdit = null;
    target.removeBtnLayout = null;
  }
}
