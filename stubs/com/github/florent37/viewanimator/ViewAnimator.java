// Replacement of ViewAnimator (com.github.florent37.viewanimator), not served by a registry: runs the
// property animations an AnimationBuilder collected, together, on android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator(AnimationBuilder builder) {
        mAnimatorSet.playTogether(builder.getAnimators());
        mAnimatorSet.setDuration(builder.getDuration());
        final AnimationListener.Stop stop = builder.getStopListener();
        if (stop != null) {
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    stop.onStop();
                }
            });
        }
    }

    ViewAnimator start() {
        mAnimatorSet.start();
        return this;
    }
}
