/*
 * Swipe-to-reply on message rows. Swiping past the threshold gives haptic feedback, and releasing
 * the swipe logs an event and starts a reply to that row's message.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.widget.SwipeBackItemTouchCallback

class MessageSwipeReplyCallback(
    private val activity: ConversationActivity,
    drawable: Drawable
) : SwipeBackItemTouchCallback(drawable) {
    /**
     * A row must be dragged a third of its width to count as a swipe.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.33333334f

    override fun onSwipeOver(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    override fun onSwipeBack(holder: RecyclerView.ViewHolder) {
        activity.event("말풍선_답장_스와이프")
        // Rows with no message at that position are ignored.
        activity.adapter.getMessage(holder.absoluteAdapterPosition)?.let {
            activity.reply(it)
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning 0 disables swiping. This happens in selection or capture mode, for messages
        // that cannot be replied to, when the swipe preference is off, or while input is locked.
        if (activity.messageViewModel.isSelectionMode.value || activity.messageViewModel.isCaptureMode.value != CaptureMode.STOP)
            return 0
        if (activity.adapter.getMessage(viewHolder.absoluteAdapterPosition)?.canReply() == true) {
            if (activity.prefProvider.replyBySwipeEnable.get() && !activity.sendViewModel.inputLock.value)
                return super.getSwipeDirs(recyclerView, viewHolder)
        }
        return 0
    }
}
