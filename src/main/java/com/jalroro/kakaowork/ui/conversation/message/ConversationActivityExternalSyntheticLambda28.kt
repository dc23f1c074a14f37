/*
 * Runnable that springs one row of the conversation list back into place. It reads the first and
 * last visible positions from the rv view's LinearLayoutManager. If the captured adapter position
 * lies in that range, it finds the row's layout_content child and animates that child's
 * translationX toward zero.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroro.kakaowork.R

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda28 public constructor(
    private val `$activity`: ConversationActivity,
    private val `$position`: Int,
) : Runnable {
    public override fun run() {
        val activity = `$activity`
        val manager = activity.binding.rv.layoutManager as LinearLayoutManager
        val firstVisible = manager.findFirstVisibleItemPosition()
        val lastVisible = manager.findLastVisibleItemPosition()
        val position = `$position`
        // Only animate the item when it is currently on screen
        if (firstVisible <= position && position <= lastVisible) {
            // The view holder or child can still be null inside the visible range, so each step is
            // null-checked.
            val view = activity.binding.rv.findViewHolderForAdapterPosition(position)
                ?.itemView
                ?.findViewById<View>(R.id.layout_content)
            if (view != null) {
                // The spring's final position is 0. A start velocity of 1000 pixels per second
                // pushes the view sideways. A damping ratio of 0.2, far below 1, lets it overshoot
                // and swing several times before it settles, and a stiffness of 800 sets how
                // quickly it moves.
                val animation = SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0.0f)
                animation.setStartVelocity(1000.0f)
                animation.spring.setStiffness(800.0f)
                animation.spring.setDampingRatio(0.2f)
                animation.start()
            }
        }
    }
}
