/*
 * Stateless FunList.Predicate that forwards each filter object to the static
 * FiltersAdapter._lambda$new$0 check. Because it captures nothing, lambdaFactory$ returns the same
 * shared instance on every call.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$FiltersAdapter$$Lambda$1 implements FunList.Predicate {

    private final static EMApplicantsFragment$FiltersAdapter$$Lambda$1 instance = new EMApplicantsFragment$FiltersAdapter$$Lambda$1();

    private EMApplicantsFragment$FiltersAdapter$$Lambda$1() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object filter) {
        return EMApplicantsFragment.FiltersAdapter._lambda$new$0(filter);
    }
}
