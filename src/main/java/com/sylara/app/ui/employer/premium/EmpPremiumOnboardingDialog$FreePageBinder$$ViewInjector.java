/*
 * Binds the free onboarding page's jobs and chats text views into the binder's fields and nulls
 * them on reset. Both ids are required, and the field name in each message shows which view was
 * missing.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EmpPremiumOnboardingDialog$FreePageBinder$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpPremiumOnboardingDialog.FreePageBinder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.active_jobs, "field 'activeJobs'");
        target.activeJobs = finder.castView(view, R.id.active_jobs, "field 'activeJobs'");

        view = finder.findRequiredView(source, R.id.active_chats, "field 'activeChats'");
        target.activeChats = finder.castView(view, R.id.active_chats, "field 'activeChats'");
    }

    @Override public void reset(T target) {
        target.activeJobs = null;
        target.activeChats = null;
    }
}
