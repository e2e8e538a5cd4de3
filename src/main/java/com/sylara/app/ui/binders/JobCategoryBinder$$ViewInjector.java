/*
 * Binds the label, the category text and the edit icon of a JobCategoryBinder view by id, and
 * reset clears them. findRequiredView fails with the quoted field description when an id is
 * missing, and castView fails if the view is not the field's widget type.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JobCategoryBinder$$ViewInjector<T extends JobCategoryBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_category_lbl, "field 'jobCategoryLbl'");
    target.jobCategoryLbl = finder.castView(view, R.id.job_category_lbl, "field 'jobCategoryLbl'");
    view = finder.findRequiredView(source, R.id.job_category_edit, "field 'jobCategoryEdit'");
    target.jobCategoryEdit = finder.castView(view, R.id.job_category_edit, "field 'jobCategoryEdit'");
    view = finder.findRequiredView(source, R.id.job_category_edit_btn, "field 'jobCategoryEditBtn'");
    target.jobCategoryEditBtn = finder.castView(view, R.id.job_category_edit_btn, "field 'jobCategoryEditBtn'");
  }

  /**
   * Clearing the fields drops the binder's references to the old view.
   */
  @Override public void reset(T target) {
    target.jobCategoryLbl = null;
    target.jobCategoryEdit = null;
    target.jobCategoryEditBtn = null;
  }
}
