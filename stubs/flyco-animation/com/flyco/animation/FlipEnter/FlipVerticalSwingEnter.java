// Stand-in for FlycoAnimation's FlipVerticalSwingEnter: swings the view about its horizontal axis
// and settles it flat (starting flat, so a view whose animation never runs is still shown).
package com.flyco.animation.FlipEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipVerticalSwingEnter extends BaseAnimatorSet {
    @Override
    protected Animator create(View view) {
        return ObjectAnimator.ofFloat(view, "rotationX", 0, 20, -12, 6, 0);
    }
}
