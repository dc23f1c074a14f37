/*
 * Scroll listener for the message list. At the top, once the first message is loaded, it shows a
 * toast. It keeps the oldest visible message date in the view model, toggles the go-to-bottom
 * button and the new-message indicator, and moves the watermark with the content.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.widget.WatermarkDrawable
import com.jalroro.kakaowork.util.Util

class ConversationActivityInitMessageAdapter3(
    private val activity: ConversationActivity,
    private val linearLayoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Fires only when scrolling stops and the list cannot move further up.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            if (activity.messageViewModel.firstMessageLoaded.value) {
                Toast.makeText(activity, R.string.no_more_messages, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = linearLayoutManager
        // Any nonzero vertical movement counts, in either direction.
        val scrollToTop = dy != 0
        if (scrollToTop) {
            // One is subtracted from the last visible position while the notice is unfolded.
            val idx = layoutManager.findLastVisibleItemPosition() + if (activity.conversationViewModel.notice.value?.noticeFold == NoticeFoldState.UNFOLD.type) -1 else 0
            activity.adapter.getMessage(idx)?.let { message ->
                message.takeIf { it.sendTime > 0 }?.let {
                    activity.conversationViewModel.setOldestMessageDate(
                        DateUtils.formatDateTime(
                            recyclerView.context,
                            Util.timeInMills(it.sendTime),
                            if (Util.isPastYear(Util.timeInMills(it.sendTime))) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    )
                }
            }
        }
        // At position 0 both controls are hidden. With an empty list the position is -1, so
        // neither branch runs.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.showNewMessageIndicator(null, false)
            activity.showGoToBottom(false)
        } else if (activity.binding.newMessageIndicator.visibility != View.VISIBLE && layoutManager.findFirstVisibleItemPosition() > 0) {
            activity.showGoToBottom(true)
        }
        (recyclerView.foreground as? WatermarkDrawable)?.matrix?.postTranslate(-dx.toFloat(), -dy.toFloat())
    }
}
