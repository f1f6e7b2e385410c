// Stand-in for FlycoAnimation's BaseAnimatorSet: an animation that dialogs play on their content view.
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimatorSet {
    /** Builds the animator for view; its first frame must leave the view fully visible. */
    protected abstract Animator create(View view);

    public void playOn(View view) {
        Animator animator = create(view);
        animator.setDuration(500);
        animator.start();
    }
}
