/*
 * A view model for a modal opened from a bot message. On creation it fetches the modal and its
 * conversation at the same time and publishes them through LiveData and a StateFlow. Entered
 * values collect in resultMap, keyed by block name. submit checks required input and select blocks
 * against that map before sending it. Failures surface as a message in showError, and a successful
 * submit sets finish to true.
 */
package com.jalroro.kakaowork.ui.conversation.modal.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.ModalDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.BotRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableMap
import timber.log.Timber

class ModalViewModel(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val botRepository: BotRepository,
    private val conversationRepository: ConversationRepository,
    accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Missing navigation arguments fall back to -1, and value falls back to an empty string; these
     * ids go unchecked into every request.
     */
    val messageId = savedStateHandle.get<Long>("message_id") ?: -1L
    val convoId = savedStateHandle.get<Long>("convo_id") ?: -1L
    val accountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }

    /**
     * Passed to requestModal together with the ids when the modal is loaded.
     */
    val value = savedStateHandle.get<String>("value") ?: ""

    private val _conversation = MutableStateFlow<Conversation?>(null)
    val conversation = _conversation.asStateFlow()

    private val _showError = MutableLiveData("")
    val showError = _showError
    private val _finish = MutableLiveData(false)
    val finish = _finish

    private val _modal = MutableLiveData<ModalDto>()
    val modal = _modal
    private val _showValidationError = MutableLiveData(-1)
    val showValidationError = _showValidationError

    /**
     * Keyed by block name. submit reads it for required checks, then sends it through
     * toImmutableMap.
     */
    val resultMap = mutableMapOf<String, String>()

    init {
        viewModelScope.launch {
            withLoading {
                val result = runCatching {
                    // Both requests start before either is awaited, so they run concurrently. If
                    // either await throws, runCatching yields a failure and neither modal nor
                    // conversation is set.
                    val modalResult = async {
                        botRepository.requestModal(convoId, messageId, accountId, value)
                    }
                    val conversationResult = async {
                        conversationRepository.getConversation(
                            accountId = accountId,
                            convoId = convoId
                        )
                    }
                    Pair(modalResult.await(), conversationResult.await())
                }

                result.onSuccess { result ->
                    _modal.postValue(result.first)
                    // The modal is posted to the main thread, while the conversation StateFlow is
                    // assigned directly.
                    _conversation.value = result.second
                }
                result.onFailure {
                    _showError.postValue(extractCommonMessage(context, it))
                }
            }
        }
    }

    fun submit(modalDto: ModalDto?) {
        // A null modalDto does nothing: no validation, no request and no loading.
        modalDto?.let { modalDto ->
            viewModelScope.launch {
                withLoading {
                    // Every required block without a value is reported before giving up
                    val blocks = _modal.value?.actualBlock
                    if (blocks != null) {
                        var isValid = true
                        // The index posted is the block's position. For example, required blocks
                        // at 1 and 3 with no entries post 1, then 3.
                        blocks.forEachIndexed { index, block ->
                            if (block is Block.Modal.Input && block.required) {
                                val value = resultMap[block.name]
                                // A key that is absent and an empty string both count as missing.
                                if (value.isNullOrEmpty()) {
                                    _showValidationError.postValue(index)
                                    isValid = false
                                }
                            }
                            if (block is Block.Modal.Select && block.required) {
                                if (resultMap[block.name].isNullOrEmpty()) {
                                    _showValidationError.postValue(index)
                                    isValid = false
                                }
                            }
                        }
                        if (!isValid) {
                            // This only leaves the withLoading block, so no submit request is
                            // made.
                            return@withLoading
                        }
                    }

                    val result = runCatching {
                        // The value sent comes from the argument, while the field answers come
                        // from resultMap.
                        botRepository.submitModal(accountId, convoId, messageId, modalDto.value, resultMap.toImmutableMap())
                    }

                    result.onSuccess {
                        // Only a successful submission sets finish.
                        _finish.postValue(true)
                    }
                    // A failed submission is logged and its error is shown; finish stays
                    // false.
                    result.onFailure {
                        Timber.e(it)
                        _showError.postValue(extractCommonMessage(context, it))
                    }
                }
            }
        }
    }

}
