/*
 * Animator update listener that hands every ValueAnimator frame to the captured ShowAnimator's
 * _lambda$new$0, which does the per-frame work. Each lambdaFactory$ call wraps the given animator
 * in a new listener.
 */
package com.sylara.app.ui.employer;

import android.animation.ValueAnimator;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$ScrollHolder$ShowAnimator$$Lambda$1 implements ValueAnimator.AnimatorUpdateListener {

    /**
     * This is the ShowAnimator that receives every update; it is set once in the constructor.
     */
    private final EMApplicantsFragment.ScrollHolder.ShowAnimator animator;

    private EMApplicantsFragment$ScrollHolder$ShowAnimator$$Lambda$1(EMApplicantsFragment.ScrollHolder.ShowAnimator animator) {
        this.animator = animator;
    }

    private static ValueAnimator.AnimatorUpdateListener create(EMApplicantsFragment.ScrollHolder.ShowAnimator animator) {
        return new EMApplicantsFragment$ScrollHolder$ShowAnimator$$Lambda$1(animator);
    }

    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(EMApplicantsFragment.ScrollHolder.ShowAnimator animator) {
        return new EMApplicantsFragment$ScrollHolder$ShowAnimator$$Lambda$1(animator);
    }

    @Override
    @LambdaForm$Hidden
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The ValueAnimator is forwarded as is, so the handler can read its current animated
        // value.
        animator._lambda$new$0(valueAnimator);
    }
}
