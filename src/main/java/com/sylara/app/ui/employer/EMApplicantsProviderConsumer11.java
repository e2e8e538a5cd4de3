/*
 * Calls refresh on each ApplicantFilter passed to apply. One stateless instance is shared through
 * lambdaFactory$, and an argument of any other type throws ClassCastException.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

final class EMApplicantsProviderConsumer11 implements FunList.Consumer {
    private static final EMApplicantsProviderConsumer11 instance = new EMApplicantsProviderConsumer11();

    private EMApplicantsProviderConsumer11() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Consumer
    public void apply(Object obj) {
        ((EMApplicantsFragment.ApplicantFilter) obj).refresh();
    }
}
