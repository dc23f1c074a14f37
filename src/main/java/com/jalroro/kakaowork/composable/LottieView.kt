/*
 * Hosts a Lottie animation view inside Compose through AndroidView. The factory builds the view
 * once: it fills its parent, loads the named asset, sets the repeat count, optionally starts
 * playback and attaches a listener that calls finishedAction when the animation ends. On
 * recomposition, update reapplies the file, the repeat count and autoplay.
 */
package com.jalroro.kakaowork.composable

import android.animation.Animator
import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Keeps the native Lottie view alive across recompositions; fileName and repeatCount are pushed
 * into it again on every update.
 */
@Composable
fun LottieView(
    modifier: Modifier = Modifier,
    fileName: String,
    autoPlay: Boolean = true,
    repeatCount: Int = LottieDrawable.INFINITE,
    finishedAction: (() -> Unit)? = null
) {
    AndroidView(
        factory = {
            LottieAnimationView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setAnimation(fileName)
                this.repeatCount = repeatCount
                if (autoPlay) playAnimation()
                // The listener is attached only in the factory, so it keeps the finishedAction
                // captured on first composition even if later calls pass a different lambda.
                addAnimatorListener(object :Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) { finishedAction?.invoke() }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        },
        modifier = modifier,
        update = {
            it.setAnimation(fileName)
            it.repeatCount = repeatCount
            if (autoPlay) it.playAnimation()
        }
    )
}
