/*
 * Adapts an EMJobsAdapter method to FunList.BiConsumer. call casts its first argument to
 * EMJobsFragment.SectionVH, leaves the second as a plain Object, and passes both to the adapter
 * captured at creation.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$11 implements FunList.BiConsumer {
    private final EMJobsFragment.EMJobsAdapter arg$1;

    private EMJobsFragment$EMJobsAdapter$$Lambda$11(EMJobsFragment.EMJobsAdapter adapter) {
        this.arg$1 = adapter;
    }

    private static FunList.BiConsumer get$Lambda(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$11(adapter);
    }

    public static FunList.BiConsumer lambdaFactory$(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$11(adapter);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj, Object data) {
        // Only the first argument is cast, so data of any type reaches the adapter unchecked.
        this.arg$1._lambda$new$9((EMJobsFragment.SectionVH) obj, data);
    }
}
