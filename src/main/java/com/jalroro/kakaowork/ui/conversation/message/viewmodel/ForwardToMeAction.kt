package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import kotlinx.coroutines.launch

/**
 * 나에게 전달
 *
 * @param item 전달할 메시지
 * @param action 전달이 완료되면 전달된 메시지의 대화방 ID와 함께 호출됨
 */
fun MessageListViewModel.forwardToMe(
    item: ForwardItem,
    action: (Long) -> Unit,
) = viewModelScope.launch {
    // With no current conversation, nothing is forwarded and action is never called.
    val convoId = convoId.value ?: return@launch

    // The use case takes the source conversation first.
    val message = forwardUseCase.forwardToUser(convoId, accountId, accountId.value, item)

    // This is the destination conversation from the result, not the source convoId.
    action.invoke(message.convoId)
}
