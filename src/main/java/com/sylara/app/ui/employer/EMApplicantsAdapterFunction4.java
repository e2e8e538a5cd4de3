/*
 * Forwards each View it receives to the _lambda$new$2 method of one EMApplicantsAdapter and
 * returns that method's result, exposing the call as a FunList.Function. The adapter is fixed when
 * the object is built, so lambdaFactory$ creates a new instance for every adapter passed in.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsAdapterFunction4 implements FunList.Function {
    private final EMApplicantsFragment.EMApplicantsAdapter adapter;

    private EMApplicantsAdapterFunction4(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        this.adapter = eMApplicantsAdapter;
    }

    private static FunList.Function newInstance(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsAdapterFunction4(eMApplicantsAdapter);
    }

    public static FunList.Function lambdaFactory$(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsAdapterFunction4(eMApplicantsAdapter);
    }

    @Override // com.sylara.app.utils.FunList.Function
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The argument is cast to View before the call, so any other object type throws
        // ClassCastException here and never reaches the adapter.
        return this.adapter._lambda$new$2((View) obj);
    }
}
