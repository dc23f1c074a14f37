/*
 * Handles the confirm tap on the forward target picker. On the user page it forwards to the first
 * pick of the user pick handler; otherwise it forwards to the first pick of the conversation
 * handler. Each branch first logs an analytics event tagged with the target kind. A conversation
 * of unknown type is not sent, and the view model is told to show an update prompt.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.launch

class OnClickConfirmWork(private val model: MessageForwardViewModel) {
    suspend fun run() {
        if (model.isUserPage.value) {
            // Requires a non-empty pick list, since first() throws otherwise, and the pick must be
            // a User.
            val user = model.pickActionHandler.await().currentPicks.first() as User

            Analytics.event(
                "전달 대상 선택",
                "확인 클릭",
                mapOf("sharewith" to "멤버")
            )

            model.sendMessageToUser(user)
        } else {
            val conversation =
                model.pickActionHandlerForConvo.await().currentPicks.first() as Conversation

            Analytics.event(
                "전달 대상 선택",
                "확인 클릭",
                mapOf("sharewith" to "채팅방")
            )

            if (conversation.type != ConversationType.UNKNOWN) {
                // The send runs in its own view model coroutine, so run() returns without waiting
                // for it.
                model.viewModelScope.launch { SendMessageToConvoWork(conversation, model).run() }
            } else {
                model.showUpdate.postValue(Unit)
            }
        }
    }

}
