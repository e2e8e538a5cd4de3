/*
 * Packs a fragment and a toolbar into a Runnable that calls the fragment's
 * _lambda$onPrepareToolbar$9 with that toolbar whenever run() is executed.
 */
package com.sylara.app.ui.employer;

import androidx.appcompat.widget.Toolbar;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$12 implements Runnable {
    private final EMApplicantsFragment arg$1;
    /**
     * The toolbar is fixed when the Runnable is built, and run() passes this reference, not any
     * toolbar the fragment holds by then.
     */
    private final Toolbar arg$2;

    private EMApplicantsFragment$$Lambda$12(EMApplicantsFragment eMApplicantsFragment, Toolbar toolbar) {
        this.arg$1 = eMApplicantsFragment;
        this.arg$2 = toolbar;
    }

    private static Runnable get$Lambda(EMApplicantsFragment eMApplicantsFragment, Toolbar toolbar) {
        return new EMApplicantsFragment$$Lambda$12(eMApplicantsFragment, toolbar);
    }

    public static Runnable lambdaFactory$(EMApplicantsFragment eMApplicantsFragment, Toolbar toolbar) {
        return new EMApplicantsFragment$$Lambda$12(eMApplicantsFragment, toolbar);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // Instance call, so the step reads the fragment's state at run time, not at creation.
        this.arg$1._lambda$onPrepareToolbar$9(this.arg$2);
    }
}
