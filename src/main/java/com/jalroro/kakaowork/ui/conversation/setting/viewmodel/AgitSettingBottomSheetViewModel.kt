/*
 * Backs a bottom sheet that attaches, replaces or removes the agit link of one conversation.
 * Construction reads the foreground account and the conversation id, and takes the current link
 * from the first entry of the list in saved state. Each action launches a repository call in the
 * view model scope and reports through shared flows. agitInfo changes only after a successful save
 * or delete, so it follows what the repository accepted.
 */
package com.jalroro.kakaowork.ui.conversation.setting.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AgitRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AgitSettingBottomSheetViewModel(
    internal val agitRepository: AgitRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val accountId: AccountId
    val conversationId: Long

    /**
     * Runs before the property initializers below it. Each value goes through requireNotNull
     * before it is assigned to its non-null property.
     */
    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        foregroundAccountId.requireNotNull()
        accountId = foregroundAccountId
        // Read as Number so that either an Int or a Long works; for example, an Int 7 becomes 7L.
        val convoId = savedStateHandle.get<Number>("convo_id")
        convoId.requireNotNull()
        conversationId = convoId.toLong()
    }

    /**
     * Null when the key is absent. An empty list also leaves agitInfo null at the start.
     */
    private val agitInfos = savedStateHandle.get<List<AgitInfo>>("value")

    /**
     * There is no replay, so a result emitted while nothing is collecting is lost.
     */
    private val _validateUrlResult = MutableSharedFlow<Pair<Boolean, String?>>()
    val validateUrlResult = _validateUrlResult.asSharedFlow()

    private val _agitResult = MutableSharedFlow<Pair<AgitResultEvent, Boolean>>()
    val agitResult = _agitResult.asSharedFlow()

    private val _agitInfo = MutableStateFlow(agitInfos?.firstOrNull())
    val agitInfo = _agitInfo.asStateFlow()

    fun deleteAgitInfo() {
        viewModelScope.launch {
            runCatching {
                agitRepository.deleteAgitInfo(accountId, conversationId)
            }.onSuccess {
                _agitInfo.update { null }
                _agitResult.emit(AgitResultEvent.Delete to true)
            }.onFailure {
                _agitResult.emit(AgitResultEvent.Delete to false)
            }
        }
    }

    /**
     * Saves an attached agit info.
     *
     * @param url agit url
     * @param groupName agit group name
     */
    fun saveAgitInfo(url: String, groupName: String) {
        viewModelScope.launch {
            runCatching {
                AgitInfo(url, groupName).let {
                    agitRepository.saveAgitInfo(accountId, conversationId, it)
                }
            }.onSuccess {
                // Keeps any other fields of an existing info; if there is none, a new AgitInfo is
                // built.
                _agitInfo.update { it?.copy(url, groupName) ?: AgitInfo(url, groupName) }
                _agitResult.emit(AgitResultEvent.Save to true)
            }.onFailure {
                _agitResult.emit(AgitResultEvent.Save to false)
            }
        }
    }

    /**
     * Validates the given url.
     *
     * @param url url to validate
     */
    fun validateUrl(url: String) {
        viewModelScope.launch {
            runCatching {
                agitRepository.validateUrl(accountId, url)
            }.onSuccess {
                _validateUrlResult.emit(true to it.agitGroupName)
            }.onFailure {
                // Only a NeroError with status "400" counts as a rejected url and is reported as
                // false with no name. Any other failure, such as a timeout, is sent on agitResult
                // as InvalidUrl with false.
                if (it is NeroError && it.statusCode == "400") {
                    _validateUrlResult.emit(false to null)
                } else {
                    _agitResult.emit(AgitResultEvent.InvalidUrl to false)
                }
            }
        }
    }
}
