/*
 * On a tap, logs an analytics event and then forwards the sheet's message to its listener's reply
 * handler. The chat type is attached only when the sheet has a conversation type; otherwise the
 * parameter map is null.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet

internal class WaitingRoomReplyItemClickListener(private val sheet: MessageItemBottomSheet) : (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.event("채팅방", " 말풍선 롱탭_답장 클릭", sheet.convoType?.let { mapOf("chat_type" to it.type) })
        sheet.listener.onClickReply(sheet.message)
    }
}
