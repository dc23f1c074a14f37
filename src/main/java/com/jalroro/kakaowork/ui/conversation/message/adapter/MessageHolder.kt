/*
 * Wraps one message as a list entry. It adds the message's search state, group head and tail
 * flags, hasWideFront, conversation type, and the selection and capture helpers its row uses.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

data class MessageHolder(
    val message: BaseMessage,
    val search: String?,
    val keywords: List<String>?,
    /** 그룹 메시지의 선두 */
    val isHead: Boolean,
    /** 그룹 메시지의 후미 */
    val isTail: Boolean,
    val hasWideFront: Boolean,
    val conversationType: ConversationType,
    val selectionHelper: MessageSelectionHelper,
    val captureHelper: MessageCaptureHelper
) : MessageEntry(), CaptureAble {
    override fun captureHelper(): MessageCaptureHelper {
        return captureHelper
    }
}
