/*
 * Deletes messages of the current conversation in viewModelScope; on success, each returned
 * message with attachments goes to ip before onSuccess runs, and on failure a toast string
 * resource is emitted.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.internal.ip
import kotlinx.coroutines.launch

/**
 * 메시지 삭제
 *
 * @param messageIds 지울 메시지ID 목록
 * @param onSuccess 삭제가 성공했을 경우 호출
 * */
fun MessageListViewModel.delete(
    messageIds: List<Long>,
    onSuccess: () -> Unit,
) = viewModelScope.launch {
    runCatching {
        deleteUseCase.invoke(
            accountId,
            conversation,
            messageIds
        )
    }.onSuccess {
        // Only messages returned by deleteUseCase are checked, not the requested IDs.
        it.filter { m -> m.hasAttachment() }
            .forEach { m ->
                ip(m.id, "첨부파일 삭제")
            }
        onSuccess()
    }.onFailure {
        when {
            // Only a NeroError with this exact code maps to the revocable-time toast; any other
            // failure gets the generic delete-failed message.
            it is NeroError && it.code == "expired_message_revocable_in" ->
                _errorMsg.emit(R.string.toast_msg_revocable_time_over)

            else -> _errorMsg.emit(R.string.toast_msg_delete_message_fail)
        }
    }
}
