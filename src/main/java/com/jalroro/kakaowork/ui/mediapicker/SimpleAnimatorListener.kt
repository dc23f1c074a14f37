/*
 * Implements every AnimatorListener and AnimatorUpdateListener callback as a no-op. A subclass
 * overrides only the events it cares about, and one instance can be registered as both listener
 * kinds.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.animation.Animator
import android.animation.ValueAnimator

/** Animator and update listener whose callbacks do nothing until overridden. */
open class SimpleAnimatorListener : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationUpdate(animation: ValueAnimator) = Unit
}
