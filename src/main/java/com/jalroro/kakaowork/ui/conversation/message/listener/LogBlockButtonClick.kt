/*
 * Sends an analytics event for a click on a block-kit item inside a chat message. It loads the
 * message's sender through the view model's user repository so bot senders can be tagged. It then
 * picks the event by block type: SECTION blocks log a section-click event, and every other type
 * logs a button-click event.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ButtonBlockStyle
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasActionBlockType
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel

suspend fun logBlockButtonClick(convoViewModel: ConversationViewModel, foregroundAccountId: AccountId, message: BaseMessage, blockType: HasActionBlockType, type: String?, text: String?, buttonStyle: ButtonBlockStyle?) {
    val user = convoViewModel.userRepository.getUser(foregroundAccountId, message.userId)
    // A null type is logged as an empty item_type rather than omitted.
    val itemType = type ?: ""
    // bot_id carries the sender's user id only for bot senders and is null for people.
    val botId = if (user.isBot) message.userId else null
    if (blockType == HasActionBlockType.SECTION) {
        Analytics.event("채팅방", "블록킷_section block 클릭", mapOf(
            Pair("block", blockType.raw),
            Pair("item_type", itemType),
            Pair("bot_id", botId)
        ))
    } else {
        // Unlike the section event, this one adds the label, which may be null, and the style,
        // which is empty when no button style is given.
        Analytics.event("채팅방", "블록킷_버튼 클릭", mapOf(
            Pair("block", blockType.raw),
            Pair("item_type", itemType),
            Pair("label", text),
            Pair("style", buttonStyle?.raw ?: ""),
            Pair("bot_id", botId)
        ))
    }
}
