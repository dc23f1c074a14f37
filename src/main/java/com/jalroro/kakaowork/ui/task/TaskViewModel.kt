/*
 * Holds state for the task web screen. targetUrl prepends the current account's HTTP endpoint to
 * the saved "path" each time it changes. addTaskJson is an AddTask JSON string only when
 * conversation_id, message_id and source_text are all present, and null otherwise.
 * getSelectedUsers loads the given IDs for the foreground account and keeps each user's id and
 * spaceId.
 */
package com.jalroro.kakaowork.ui.task

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.task.AddTask
import com.jalroro.kakaowork.data.source.remote.model.task.SelectedUser
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * Hilt creates this ViewModel and passes a SavedStateHandle that holds the screen arguments read
 * by key below.
 */
@HiltViewModel
class TaskViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val endPointProvider: EndPointProvider,
    val objectMapper: ObjectMapper,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * This value is read once at construction, so a later account switch does not change which
     * account getSelectedUsers queries.
     */
    private val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())

    /**
     * 전달받은 타겟 URL 앞에 현재 계정의 엔드포인트를 붙여 완성된 주소를 반환.
     */
    val targetUrl = savedStateHandle.getStateFlow<String?>("path", null)
        .map { endPointProvider.endpointsForCurrentAccount().http + it }

    /**
     * Writers update _editorState, while observers collect editorState, a read-only view of the
     * same value that starts as EditorState().
     */
    val _editorState: MutableStateFlow<EditorState> = MutableStateFlow(EditorState())
    val editorState = _editorState.asStateFlow()

    /**
     * 받은 요청 태스크 추가 시 사용할 JSON 객체
     */
    val addTaskJson: String? = savedStateHandle.get<Long?>("conversation_id")?.let { conversationId ->
        savedStateHandle.get<Long?>("message_id")?.let { messageId ->
            savedStateHandle.get<String?>("source_text")?.let { sourceText ->
                objectMapper.writeValueAsString(
                    AddTask(
                        sourceMessageText = sourceText,
                        conversationId = conversationId,
                        messageId = messageId,
                    )
                )
            }
        }
    }

    /**
     * 선택된 사용자 정보를 얻기 위한 함수
     *
     * @param selectedUserIds 선택된 사용자 ID
     * @return [SelectedUser] 리스트
     */
    suspend fun getSelectedUsers(selectedUserIds: List<Long>): List<SelectedUser> =
        userRepository.getUsers(foregroundAccountId, selectedUserIds)
            .map { SelectedUser(it.id, it.spaceId) }
}
