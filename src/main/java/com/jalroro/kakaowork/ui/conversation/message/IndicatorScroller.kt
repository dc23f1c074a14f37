/*
 * Scrolls the conversation list to match a message list indicator, run as a Runnable against the
 * adapter list it was given. It refreshes stack-from-end first. It then scrolls either to the
 * position the injected finder returns for a message id, or to position 0, which the Bottom case
 * treats as the bottom. Every case except NotSet resets jumpMessageAction to Pair(null, false) so
 * the request is consumed.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel

class IndicatorScroller(
    private val activity: ConversationActivity,
    private val indicator: MessageListViewModel.Indicator,
    private val findIndex: (List<MessageEntry>, messageId: Long) -> Int,
    private val adapterList: List<MessageEntry>
) : Runnable {
    override fun run() {
        val layoutManager = activity.binding.rv.layoutManager as LinearLayoutManager
        // stackFromEnd 상태 갱신
        activity.updateStackFromEnd(layoutManager)

        when (indicator) {
            is MessageListViewModel.Indicator.Jump -> {
                val messageId = indicator.messageId
                val position = findIndex(adapterList, messageId)
                activity.scroll(position)

                // The posted call repeats the same scroll on a later turn of the view's message
                // queue, after the immediate one above.
                activity.binding.rv.post { activity.scroll(position) }
                activity.messageViewModel.jumpMessageAction.value = Pair(null, false)
            }
            is MessageListViewModel.Indicator.LastSeen -> {
                activity.scroll(findIndex(adapterList, indicator.messageId))
                activity.messageViewModel.jumpMessageAction.value = Pair(null, false)
            }
            is MessageListViewModel.Indicator.NotSet -> {
                val lastMessageId = (activity.conversationViewModel.conversation.value?.lastMessageId ?: 0L)
                val firstMessageId = (activity.adapter.currentList
                    .filterIsInstance<MessageHolder>().firstOrNull()?.message?.id ?: 0L)

                // Only scroll to the bottom if the last message is already visible and the first
                // holder's id is at least the conversation's lastMessageId, or either id is
                // unknown (0). For example, first 120 and last 118 scrolls, while first 100 and
                // last 118 does not.
                if (activity.isLastMessageVisible() &&
                   (firstMessageId >= lastMessageId || firstMessageId == 0L)) {
                        activity.binding.rv.scrollToPosition(0)
                }
            }
            MessageListViewModel.Indicator.Bottom -> {
                activity.binding.rv.scrollToPosition(0)
                activity.messageViewModel.jumpMessageAction.value = Pair(null, false)
            }
        }
    }
}
