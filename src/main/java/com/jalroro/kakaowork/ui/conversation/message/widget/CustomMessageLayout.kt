package com.jalroro.kakaowork.ui.conversation.message.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ButtonBlockView
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.BubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.UnknownBubbleLayout

/**
 * The bubble of a bot (custom block) message: one child view per block, stacked vertically.
 */
class CustomMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BubbleLayout(context, attrs, 0) {

    init {
        orientation = VERTICAL
    }

    /** The bubble shown in place of a block (or a whole message) this version cannot show. */
    fun createUnknownBubble(listener: MessageItemListener): View =
        UnknownBubbleLayout(context).apply { setText(false, true, true, listener, 0) }

    /** A tap on a block opens the message; a double tap adds it as a to-do, as on the other bubbles. */
    class GestureListener(
        private val context: Context,
        private val listener: MessageItemListener,
        private val message: BaseMessage
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener.onClick(context, message)
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onClickAddTodo(context, message)
            return false
        }
    }

    companion object {
        val margin4dp = (4 * Resources.getSystem().displayMetrics.density).toInt()
        val margin6dp = (6 * Resources.getSystem().displayMetrics.density).toInt()
        val margin12dp = (12 * Resources.getSystem().displayMetrics.density).toInt()
        val margin16dp = (16 * Resources.getSystem().displayMetrics.density).toInt()
        val margin17dp = (17 * Resources.getSystem().displayMetrics.density).toInt()
        val margin20dp = (20 * Resources.getSystem().displayMetrics.density).toInt()

        /** Every button inside a block view reports its click with its own block. */
        fun setBlockClickListener(view: View, message: BaseMessage, listener: MessageItemListener) {
            if (view is ButtonBlockView) {
                view.setOnClickListener { clicked ->
                    view.block?.let { listener.onClickBlock(clicked, message, it) }
                }
            } else if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    setBlockClickListener(view.getChildAt(index), message, listener)
                }
            }
        }
    }
}
