/*
 * Reports a rectangle spanning the row's full width and the bubble's height, in the row's own
 * coordinates, to an action supplied by the caller.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.common.util.takeUntil
import com.jalroro.kakaowork.ui.conversation.message.widget.MessageLayout

class BubbleBoundsAdjustable(
    private val root: View,
    private val bubbleViewStubProxy: ViewStubProxy
) : ContentBoundsAdjustable {

    /**
     * Reused on every call so no new Rect is allocated.
     */
    private val folded = Rect()

    /**
     * Inflates the bubble stub if needed and does nothing unless its view is a MessageLayout. Left
     * and right come from the root, while top and bottom come from the bubble.
     */
    override fun adjustContentBounds(action: (Int, Int, Int, Int) -> Unit) {
        ((bubbleViewStubProxy.root ?: bubbleViewStubProxy.viewStub?.inflate()) as? MessageLayout)?.let { bubbleView ->
            folded.set(root.left, bubbleView.top, root.right, bubbleView.bottom)
            // Shift the bounds by each ancestor's top until the root is reached
            generateSequence(bubbleView.parent as View?) { it.parent as? View }
                .takeUntil { it == root }
                .forEach { folded.offset(0, it.top) }
            action(folded.left, folded.top, folded.right, folded.bottom)
        }
    }
}
