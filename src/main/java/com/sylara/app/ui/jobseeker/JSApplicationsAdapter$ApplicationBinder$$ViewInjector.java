/*
 * Connects an application row's views to ApplicationBinder. It looks up the description text,
 * company name text and job image by id and casts them into the binder's fields. It also makes a
 * tap on the row root call openJobProfile. reset nulls the three view fields so the binder no
 * longer holds the views.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JSApplicationsAdapter$ApplicationBinder$$ViewInjector<T extends JSApplicationsAdapter.ApplicationBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTxt'");
        // castView casts the view to the field's declared type. A view of the wrong class fails
        // here, with the id and field name in the message.
        target.jobDescriptionTxt = finder.castView(view, R.id.job_description_txt, "field 'jobDescriptionTxt'");
        view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
        target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
        view = finder.findRequiredView(source, R.id.job_img, "field 'jobImg'");
        target.jobImg = finder.castView(view, R.id.job_img, "field 'jobImg'");
        // The listener sits on the root id, so a tap anywhere on the row opens the job profile.
        view = finder.findRequiredView(source, R.id.root, "method 'openJobProfile'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openJobProfile();
                }
            });
    }

    /**
     * The click listener is not removed here. It stays on the view, and only the field references
     * are dropped.
     */
    @Override public void reset(T target) {
        target.jobDescriptionTxt = null;
        target.companyNameTxt = null;
        target.jobImg = null;
    }
}
