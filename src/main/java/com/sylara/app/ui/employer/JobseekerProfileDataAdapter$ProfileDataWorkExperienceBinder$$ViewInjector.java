/*
 * Wires a work-experience row's description text, jobs container and jobs list into a
 * ProfileDataWorkExperienceBinder, and reset nulls all three again.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JobseekerProfileDataAdapter$ProfileDataWorkExperienceBinder$$ViewInjector<T extends JobseekerProfileDataAdapter.ProfileDataWorkExperienceBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.experience_description, "field 'experienceDescriptionTextView'");
    target.experienceDescriptionTextView = finder.castView(view, R.id.experience_description, "field 'experienceDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.jobs_container, "field 'jobsContainer'");
    // The container is stored as a plain View without a cast, since the binder only switches its
    // visibility; the list below is cast to a LinearLayout because job rows are added to it.
    target.jobsContainer = view;
    view = finder.findRequiredView(source, R.id.jobs_list, "field 'jobsList'");
    target.jobsList = finder.castView(view, R.id.jobs_list, "field 'jobsList'");
  }

  @Override public void reset(T target) {
    target.experienceDescriptionTextView = null;
    target.jobsContainer = null;
    target.jobsList = null;
  }
}
