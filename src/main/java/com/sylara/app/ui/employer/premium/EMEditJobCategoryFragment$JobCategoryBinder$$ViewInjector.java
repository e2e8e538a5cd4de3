/*
 * Binds one job-category row. A single lookup of job_category_txt both fills the target's
 * jobCategoryTxt field and receives a debouncing click listener that calls selectCategory. The
 * description passed to the lookup therefore names both the field and the method. reset clears
 * only the field; the listener stays on the view.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMEditJobCategoryFragment$JobCategoryBinder$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EMEditJobCategoryFragment.JobCategoryBinder > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_category_txt, "field 'jobCategoryTxt' and method 'selectCategory'");
    target.jobCategoryTxt = finder.castView(view, R.id.job_category_txt, "field 'jobCategoryTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCategory();
        }
      });
  }
  @Override public void reset(T target) {
    target.jobCategoryTxt = null;
  }
}
