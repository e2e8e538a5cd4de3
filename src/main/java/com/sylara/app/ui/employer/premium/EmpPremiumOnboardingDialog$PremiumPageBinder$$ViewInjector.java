/*
 * Binds the premium onboarding page's single jobs text view into the binder's field and nulls it
 * on reset. A page layout without that id makes the required lookup fail.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EmpPremiumOnboardingDialog$PremiumPageBinder$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpPremiumOnboardingDialog.PremiumPageBinder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.active_jobs, "field 'activeJobs'");
        target.activeJobs = finder.castView(view, R.id.active_jobs, "field 'activeJobs'");
    }

    @Override public void reset(T target) {
        target.activeJobs = null;
    }
}
