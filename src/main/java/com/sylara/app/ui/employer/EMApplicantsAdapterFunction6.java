/*
 * Builds a new ProgressBinder around each View it receives. The function holds no state, so
 * lambdaFactory$ hands every caller the same shared static instance, yet each apply call still
 * creates a separate binder.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.ui.binders.ProgressBinder;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsAdapterFunction6 implements FunList.Function {
    private static final EMApplicantsAdapterFunction6 instance = new EMApplicantsAdapterFunction6();

    private EMApplicantsAdapterFunction6() {
    }

    public static FunList.Function lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Function
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return new ProgressBinder((View) obj);
    }
}
