/*
 * Binds a long value into a FunList.Consumer that passes it, together with each TickListener it
 * receives, to the static _lambda$onTick$10.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$13 implements FunList.Consumer {
    /**
     * Fixed at creation, so every listener handled by one consumer gets the same number.
     */
    private final long arg$1;

    private EMApplicantsFragment$$Lambda$13(long j) {
        this.arg$1 = j;
    }

    private static FunList.Consumer get$Lambda(long j) {
        return new EMApplicantsFragment$$Lambda$13(j);
    }

    public static FunList.Consumer lambdaFactory$(long j) {
        return new EMApplicantsFragment$$Lambda$13(j);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        EMApplicantsFragment._lambda$onTick$10(this.arg$1, (EMApplicantsFragment.TickListener) obj);
    }
}
