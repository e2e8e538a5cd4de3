/*
 * Finds the image, description and company name views inside one inflated header row and stores
 * them in the holder's jobImage, jobDescription and companyName fields. bindTo fills these fields
 * for the job. reset sets all three back to null.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

// Generated code from Butter Knife. Do not modify!
public class EMJobOptionsMenu$JobTitleVH$$ViewInjector<T extends com.sylara.app.ui.employer.EMJobOptionsMenu.JobTitleVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the job_options_title layout must define job_image,
    // job_description and company_name, or injection fails for that row.
    view = finder.findRequiredView(source, R.id.job_image, "field 'jobImage'");
    target.jobImage = finder.castView(view, R.id.job_image, "field 'jobImage'");
    view = finder.findRequiredView(source, R.id.job_description, "field 'jobDescription'");
    target.jobDescription = finder.castView(view, R.id.job_description, "field 'jobDescription'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
  }

  @Override public void reset(T target) {
    target.jobImage = null;
    target.jobDescription = null;
    target.companyName = null;
  }
}
