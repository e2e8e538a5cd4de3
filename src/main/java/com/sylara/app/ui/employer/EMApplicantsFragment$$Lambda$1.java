/*
 * Turns the static _lambda$onCreate$1 into one shared, stateless FunList.Function that maps each
 * ApplicantFilter it receives.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$1 implements FunList.Function {
    /**
     * One instance serves every lambdaFactory$ call because nothing is captured.
     */
    private static final EMApplicantsFragment$$Lambda$1 instance = new EMApplicantsFragment$$Lambda$1();

    private EMApplicantsFragment$$Lambda$1() {
    }

    public static FunList.Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An argument that is not an ApplicantFilter fails this cast with ClassCastException.
        return EMApplicantsFragment._lambda$onCreate$1((EMApplicantsFragment.ApplicantFilter) obj);
    }
}
