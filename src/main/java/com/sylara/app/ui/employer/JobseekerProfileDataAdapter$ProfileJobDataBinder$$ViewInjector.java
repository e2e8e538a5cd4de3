/*
 * Finds the company and position text views of one job row and stores them in a
 * ProfileJobDataBinder, which later fills them with the job's sub-value and value; reset nulls
 * both fields.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JobseekerProfileDataAdapter$ProfileJobDataBinder$$ViewInjector<T extends JobseekerProfileDataAdapter.ProfileJobDataBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company, "field 'companyTextView'");
    target.companyTextView = finder.castView(view, R.id.company, "field 'companyTextView'");
    view = finder.findRequiredView(source, R.id.position, "field 'positionTextView'");
    target.positionTextView = finder.castView(view, R.id.position, "field 'positionTextView'");
  }

  @Override public void reset(T target) {
    target.companyTextView = null;
    target.positionTextView = null;
  }
}
