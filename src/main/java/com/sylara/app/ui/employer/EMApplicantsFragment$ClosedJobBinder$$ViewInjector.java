/*
 * Binds a ClosedJobBinder's date field to the view with id date, throwing through findRequiredView
 * if that view is absent, and clears the field on reset.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMApplicantsFragment$ClosedJobBinder$$ViewInjector<T extends EMApplicantsFragment.ClosedJobBinder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    }

    @Override
    public void reset(T target) {
        target.date = null;
    }
}
