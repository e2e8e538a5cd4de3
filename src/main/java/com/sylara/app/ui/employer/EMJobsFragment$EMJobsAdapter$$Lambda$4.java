/*
 * Supplies a stateless FunList.Function that wraps each View it receives in a new JTBinder, and
 * lambdaFactory$ returns the one shared instance.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$4 implements FunList.Function {
    private static final EMJobsFragment$EMJobsAdapter$$Lambda$4 instance = new EMJobsFragment$EMJobsAdapter$$Lambda$4();

    private EMJobsFragment$EMJobsAdapter$$Lambda$4() {
    }

    public static FunList.Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // Each call creates a new binder, so passing the same View twice yields two separate
        // binders.
        return new JTBinder<>((View) obj);
    }
}
