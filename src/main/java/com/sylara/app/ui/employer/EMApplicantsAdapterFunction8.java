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

final class EMApplicantsAdapterFunction8 implements FunList.Function {
    private static final EMApplicantsAdapterFunction8 instance = new EMApplicantsAdapterFunction8();

    private EMApplicantsAdapterFunction8() {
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
