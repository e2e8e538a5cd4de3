/*
 * Animator update listener that forwards every ValueAnimator frame to the captured HideAnimator's
 * _lambda$new$0, so the per-frame work runs on that HideAnimator. Each lambdaFactory$ call builds
 * a new wrapper tied to the given animator.
 */
package com.sylara.app.ui.employer;

import android.animation.ValueAnimator;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$ScrollHolder$HideAnimator$$Lambda$1 implements ValueAnimator.AnimatorUpdateListener {

    /**
     * This is the HideAnimator that receives every update; it is assigned once in the constructor.
     */
    private final EMApplicantsFragment.ScrollHolder.HideAnimator animator;

    private EMApplicantsFragment$ScrollHolder$HideAnimator$$Lambda$1(EMApplicantsFragment.ScrollHolder.HideAnimator animator) {
        this.animator = animator;
    }

    private static ValueAnimator.AnimatorUpdateListener create(EMApplicantsFragment.ScrollHolder.HideAnimator animator) {
        return new EMApplicantsFragment$ScrollHolder$HideAnimator$$Lambda$1(animator);
    }

    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(EMApplicantsFragment.ScrollHolder.HideAnimator animator) {
        return new EMApplicantsFragment$ScrollHolder$HideAnimator$$Lambda$1(animator);
    }

    @Override
    @LambdaForm$Hidden
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The ValueAnimator is passed through unchanged, so the handler can read the current
        // animated value from it.
        animator._lambda$new$0(valueAnimator);
    }
}
