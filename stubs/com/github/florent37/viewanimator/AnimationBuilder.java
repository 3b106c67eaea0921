// Replacement of ViewAnimator (com.github.florent37.viewanimator), not served by a registry: collects
// property animations of one view for ViewAnimator.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View mView;
    private final List<Animator> mAnimators = new ArrayList<>();
    private long mDuration = 300;
    private AnimationListener.Stop mStopListener;

    AnimationBuilder(View view) {
        mView = view;
    }

    public AnimationBuilder translationX(float... x) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, x));
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.ALPHA, alpha));
        return this;
    }

    /** In milliseconds. */
    public AnimationBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        mStopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        return new ViewAnimator(this).start();
    }

    List<Animator> getAnimators() {
        return mAnimators;
    }

    long getDuration() {
        return mDuration;
    }

    AnimationListener.Stop getStopListener() {
        return mStopListener;
    }
}
