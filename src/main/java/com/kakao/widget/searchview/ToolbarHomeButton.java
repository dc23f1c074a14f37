/*
 * Everything shown comes from the drawable's progress, which runs from 0 for the drawer icon to 1
 * for the arrow. The state field holds the target state, which can differ from the frame on screen
 * while an animation runs.
 */
package com.kakao.widget.searchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The search bar's home button: a drawer icon that turns into a back arrow. setState shows a
 * state at once, animateTo turns to it.
 */
public class ToolbarHomeButton extends ImageButton {
    public enum HomeButtonState { BURGER, ARROW }

    private final DrawerArrowDrawable arrowDrawable;
    private HomeButtonState state = HomeButtonState.BURGER;
    private ValueAnimator animator;

    public ToolbarHomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowDrawable = new DrawerArrowDrawable(context);
        setImageDrawable(arrowDrawable);
    }

    public void setArrowDrawableColor(int color) {
        arrowDrawable.setColor(color);
    }

    public void setState(HomeButtonState state) {
        // A running animation is stopped first, or its next updates would overwrite the progress
        // set below.
        if (animator != null) {
            animator.cancel();
        }
        this.state = state;
        arrowDrawable.setProgress(state == HomeButtonState.ARROW ? 1f : 0f);
    }

    public void animateTo(HomeButtonState state) {
        // If the button is already at or heading to this state, nothing happens, so a running
        // animation carries on instead of restarting.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current progress, so turning back halfway, say at 0.4,
        // runs back from 0.4 without a jump.
        animator = ValueAnimator.ofFloat(arrowDrawable.getProgress(), state == HomeButtonState.ARROW ? 1f : 0f);
        animator.addUpdateListener(a -> arrowDrawable.setProgress((Float) a.getAnimatedValue()));
        animator.start();
    }
}
