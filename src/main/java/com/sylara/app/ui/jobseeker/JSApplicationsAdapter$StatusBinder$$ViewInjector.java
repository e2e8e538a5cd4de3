/*
 * Fills StatusBinder's nine view fields from one row. The views fall into three groups: the status
 * panel with its icon and text, the shortlisted panel with the employer's avatar and name, and the
 * expiration-counter panel with its text and progress bar. Every lookup is required, so the row
 * layout must contain all nine ids. reset nulls each of the nine fields again.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSApplicationsAdapter$StatusBinder$$ViewInjector<T extends JSApplicationsAdapter.StatusBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
        // status_layout, shortlisted_layout and expiration_counter_layout are kept as plain View
        // fields, so they are assigned without a cast.
        target.statusLayout = view;
        view = finder.findRequiredView(source, R.id.status_ic, "field 'statusIc'");
        target.statusIc = finder.castView(view, R.id.status_ic, "field 'statusIc'");
        view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
        target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
        view = finder.findRequiredView(source, R.id.shortlisted_layout, "field 'shortlistedLayout'");
        target.shortlistedLayout = view;
        view = finder.findRequiredView(source, R.id.employer_avatar, "field 'employerAvatar'");
        target.employerAvatar = finder.castView(view, R.id.employer_avatar, "field 'employerAvatar'");
        view = finder.findRequiredView(source, R.id.employer_name_txt, "field 'employerNameTxt'");
        target.employerNameTxt = finder.castView(view, R.id.employer_name_txt, "field 'employerNameTxt'");
        view = finder.findRequiredView(source, R.id.expiration_counter_layout, "field 'expirationCounterLayout'");
        target.expirationCounterLayout = view;
        view = finder.findRequiredView(source, R.id.expiration_counter_txt, "field 'expirationCounterTxt'");
        target.expirationCounterTxt = finder.castView(view, R.id.expiration_counter_txt, "field 'expirationCounterTxt'");
        view = finder.findRequiredView(source, R.id.expiration_counter_progress, "field 'expirationCounterProgress'");
        // The progress bar is cast to ProgressBar because StatusBinder sets its max and progress.
        target.expirationCounterProgress = finder.castView(view, R.id.expiration_counter_progress, "field 'expirationCounterProgress'");
    }

    /**
     * Nulls all nine fields so the binder drops its references to the row's views.
     */
    @Override public void reset(T target) {
        target.statusLayout = null;
        target.statusIc = null;
        target.statusTxt = null;
        target.shortlistedLayout = null;
        target.employerAvatar = null;
        target.employerNameTxt = null;
        target.expirationCounterLayout = null;
        target.expirationCounterTxt = null;
        target.expirationCounterProgress = null;
    }
}
