/*
 * Binds the onboarding dialog's pager and page indicator from a source view into the target's
 * fields, and clears them on reset. Both lookups are required, so a layout missing either id makes
 * injection fail with a message naming the field.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EmpPremiumOnboardingDialog$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpPremiumOnboardingDialog> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.page_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.page_indicator, "field 'indicator'");
    }

    @Override public void reset(T target) {
        target.viewPager = null;
        target.indicator = null;
    }
}
