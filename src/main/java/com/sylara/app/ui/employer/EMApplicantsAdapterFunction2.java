/*
 * Builds a new JTBinder around each View it receives. The function holds no state, so
 * lambdaFactory$ hands every caller the same shared instance, yet each apply call still creates a
 * separate binder.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsAdapterFunction2 implements FunList.Function {
    private static final EMApplicantsAdapterFunction2 instance = new EMApplicantsAdapterFunction2();

    private EMApplicantsAdapterFunction2() {
    }

    public static FunList.Function lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Function
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return new JTBinder<>((View) obj);
    }
}
