/*
 * Re-fetches every message of the bound conversation, doing nothing when no conversation is bound.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 강제로 모든 메시지를 다시 받아옴
 * */
internal fun MessageListViewModel.forceSync() = viewModelScope.launch {
    if (!isConversationBound) {
        return@launch
    }

    // Suspends until the actual conversation ID is resolved, since both the type lookup and
    // forceSync need it.
    val convo = actualConvoId.await()
    val convoType = getConversationType(convo!!)

    messageRepository.forceSync(accountId, convo, convoType)
}
