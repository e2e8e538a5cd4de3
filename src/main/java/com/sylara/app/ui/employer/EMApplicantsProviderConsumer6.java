/*
 * Calls refresh on each ApplicantFilter passed to apply. One stateless instance is shared through
 * lambdaFactory$, and an argument of any other type throws ClassCastException.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderConsumer6 implements FunList.Consumer {
    private static final EMApplicantsProviderConsumer6 instance = new EMApplicantsProviderConsumer6();

    private EMApplicantsProviderConsumer6() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Consumer
    @LambdaForm$Hidden
    public void apply(Object obj) {
        ((EMApplicantsFragment.ApplicantFilter) obj).refresh();
    }
}
