/*
 * Wires a job row: the description, company name and image views become JobBinder fields, and a
 * click anywhere on the row item calls openJob.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPromoteJobFragment$PromoteJobAdapter$JobBinder$$ViewInjector<T extends EMPromoteJobFragment.PromoteJobAdapter.JobBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming its field if the id is absent from the
    // inflated row, so the row layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    target.jobDescriptionTxt = finder.castView(view, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'company_txt'");
    target.company_txt = finder.castView(view, R.id.company_name_txt, "field 'company_txt'");
    view = finder.findRequiredView(source, R.id.job_img, "field 'jobImg'");
    target.jobImg = finder.castView(view, R.id.job_img, "field 'jobImg'");
    // my_job_list_item gets no field; it is looked up only to receive the click listener.
    view = finder.findRequiredView(source, R.id.my_job_list_item, "method 'openJob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          // openJob reads the job stored by the last bindTo, so the row opens whatever job it
          // currently shows.
          target.openJob();
        }
      });
  }

  /**
   * Only the three view fields are cleared; the row's click listener is left on the view.
   */
  @Override public void reset(T target) {
    target.jobDescriptionTxt = null;
    target.company_txt = null;
    target.jobImg = null;
  }
}
