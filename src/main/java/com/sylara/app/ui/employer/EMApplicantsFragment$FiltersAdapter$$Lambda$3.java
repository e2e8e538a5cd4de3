/*
 * Stateless FunList.Predicate that passes each selected-filter object to the static
 * FiltersAdapter._lambda$new$2 and returns its verdict. Since nothing is captured, lambdaFactory$
 * always hands out the single static instance.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$FiltersAdapter$$Lambda$3 implements FunList.Predicate {

    private final static EMApplicantsFragment$FiltersAdapter$$Lambda$3 instance = new EMApplicantsFragment$FiltersAdapter$$Lambda$3();

    private EMApplicantsFragment$FiltersAdapter$$Lambda$3() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object selectedFilter) {
        return EMApplicantsFragment.FiltersAdapter._lambda$new$2(selectedFilter);
    }
}
