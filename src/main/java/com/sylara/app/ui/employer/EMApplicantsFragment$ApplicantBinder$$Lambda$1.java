/*
 * Supplies one shared FunList.Consumer that passes each TextView it receives to the static
 * ApplicantBinder._lambda$bindTo$0.
 */
package com.sylara.app.ui.employer;

import android.widget.TextView;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$ApplicantBinder$$Lambda$1 implements FunList.Consumer {
    private static final EMApplicantsFragment$ApplicantBinder$$Lambda$1 instance = new EMApplicantsFragment$ApplicantBinder$$Lambda$1();

    private EMApplicantsFragment$ApplicantBinder$$Lambda$1() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Stateless, so a single instance serves all binders; the cast fails for anything that is
        // not a TextView.
        EMApplicantsFragment.ApplicantBinder._lambda$bindTo$0((TextView) obj);
    }
}
