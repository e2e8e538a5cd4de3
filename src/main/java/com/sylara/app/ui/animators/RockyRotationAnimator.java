/*
 * Builds a flip-and-shrink animation for one view: it turns the view edge-on around its vertical
 * axis while shrinking it, then brings it back from the opposite edge while growing to full size.
 * Both halves run back to back inside one AnimatorSet, which is returned unstarted.
 */
package com.sylara.app.ui.animators;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class RockyRotationAnimator {
    public static AnimatorSet getRotationAnimation(View target, AnimatorListenerAdapter listener){
        final float TARGET_SCALE = 0.65f;

        ObjectAnimator rotateCornerTopOut = ObjectAnimator.ofFloat(target, "rotationY", 0, 90);
        // The listener goes only on the first rotation, so its end callback fires halfway through,
        // when the view is edge-on at 90 degrees and shows no face.
        if (listener != null) {
            rotateCornerTopOut.addListener(listener);
        }

        AnimatorSet scaleOutAnimatorSet = new AnimatorSet();
        scaleOutAnimatorSet.playTogether(
                rotateCornerTopOut,
                ObjectAnimator.ofFloat(target, "scaleX", 1, TARGET_SCALE),
                ObjectAnimator.ofFloat(target, "scaleY", 1, TARGET_SCALE)
        );
        scaleOutAnimatorSet.setInterpolator(new AccelerateInterpolator());


        AnimatorSet scalInAnimatorSet = new AnimatorSet();
        scalInAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(target, "scaleX", TARGET_SCALE, 1),
                ObjectAnimator.ofFloat(target, "scaleY", TARGET_SCALE, 1)
        );
        scalInAnimatorSet.setInterpolator(new DecelerateInterpolator());


        AnimatorSet anim = new AnimatorSet();
        anim.playSequentially(scaleOutAnimatorSet, scalInAnimatorSet);
        // The duration is applied to the child animations, so each half takes 150 ms and the whole
        // flip takes about 300 ms.
        anim.setDuration(150);

        return anim;
    }
}
