/*
 * Gathers the sender's bot status and the message's unread count, then hands both to the handler's
 * three-argument onLongClick.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

suspend fun onLongClickWithUnreadCount(message: BaseMessage, handler: MessageItemClickHandler) {
    // Own messages skip the user lookup and are treated as not from a bot.
    val user = if (message.isMine) null else handler.userRepository.getUser(handler.foregroundAccountId, message.userId)
    val unreadList = handler.getReadInfoUseCase.getUnreadList(handler.foregroundAccountId, message.id, message.convoId)
    handler.onLongClick(message, unreadList.size, user?.isBot ?: false)
}
