/*
 * Click listener that captures a FilterVH holder and the ApplicantFilter it was built with. On
 * each click it calls holder._lambda$bindTo$1 with that filter and the clicked view. The filter is
 * fixed when the listener is made, so a holder that shows a different filter needs a new listener,
 * or clicks will act on the old filter.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$1 implements View.OnClickListener {

    private final EMApplicantsFragment.FiltersAdapter.FilterVH holder;
    /**
     * This is captured once at creation, so clicks pass this filter rather than whatever the
     * holder displays later.
     */
    private final EMApplicantsFragment.ApplicantFilter filter;

    private EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$1(EMApplicantsFragment.FiltersAdapter.FilterVH holder, EMApplicantsFragment.ApplicantFilter filter) {
        this.holder = holder;
        this.filter = filter;
    }

    private static View.OnClickListener create(EMApplicantsFragment.FiltersAdapter.FilterVH holder, EMApplicantsFragment.ApplicantFilter filter) {
        return new EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$1(holder, filter);
    }

    public static View.OnClickListener lambdaFactory$(EMApplicantsFragment.FiltersAdapter.FilterVH holder, EMApplicantsFragment.ApplicantFilter filter) {
        return new EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$1(holder, filter);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        holder._lambda$bindTo$1(filter, view);
    }
}
