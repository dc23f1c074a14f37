package com.jalroro.kakaowork.ui.conversation.docviewer

import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView

/**
 * Sets the view GONE when the fade-out ends, because AlphaAnimation alone leaves it VISIBLE.
 * showTextViewFadeIn needs that state to fade it in again.
 */
internal class DocViewerFadeOutListener(private val textView: AppCompatTextView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // This method is intentionally left blank to override the Animation.AnimationListener interface.
    }

    override fun onAnimationEnd(animation: Animation) {
        textView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
        // This method is intentionally left blank to override the Animation.AnimationListener interface.
    }

}
