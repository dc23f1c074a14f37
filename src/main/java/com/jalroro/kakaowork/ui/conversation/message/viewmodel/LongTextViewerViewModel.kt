/*
 * Loads a long message's text for a viewer screen and publishes whether text selection actions and
 * an agit entry are available. On creation the view model reads its arguments from saved state,
 * fetches the full text over HTTP when a long-text descriptor is present, and otherwise uses the
 * inline message. It then emits that text alone or paired with a stored translation. A second
 * coroutine recomputes the agit entry and the download-prevention flag each time the space's app
 * property changes; only text replays its last value.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapMerge
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.TranslateRepository
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.Request

class LongTextViewerViewModel(
    private val okHttpClientProvider: OkHttpClientProvider,
    private val translateRepository: TranslateRepository,
    private val spaceRepository: SpaceRepository,
    private val conversationRepository: ConversationRepository,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * When absent, no network request is made and the inline message is shown.
     */
    val longText = savedStateHandle.get<LongTextDto>("long_text")
    private val message = savedStateHandle.get<String>("message") ?: ""
    /**
     * Saved state holds the id as a Number, converted to Long here; a missing key makes
     * construction throw.
     */
    val messageId = savedStateHandle.get<Number>("message_id")?.toLong()
        ?: throw IllegalArgumentException("Required value was null.")
    private val isTranslate = savedStateHandle.get<Boolean>("translate")
        ?: throw IllegalArgumentException("Required value was null.")

    private val accountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }
    val conversationId = savedStateHandle.get<Number>("convo_id")?.toLong()
        ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Pairs are original text and translation, which is null outside translate mode. The latest
     * value is replayed, so a collector that subscribes after an emit still receives it.
     */
    private val _text = MutableSharedFlow<Pair<String, String?>>(replay = 1)
    val text = _text.asSharedFlow()

    /**
     * Pairs the download-prevention flag with the agit entry; without replay, a collector that
     * subscribes after an emit misses it.
     */
    private val _selectionAction = MutableSharedFlow<Pair<Boolean, AgitInfo?>>()
    val selectionAction = _selectionAction.asSharedFlow()

    private val _enableAgitInfo = MutableSharedFlow<AgitInfo?>()
    val enableAgitInfo = _enableAgitInfo.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            withLoading {
                // Any exception from building or executing the request falls back to the inline
                // message, while a response without a body yields an empty string.
                val originMessage =
                    runCatching {
                        longText?.let {
                            val request = Request.Builder()
                                .url(longText.fileUrl)
                                .build()
                            // use closes the response once the body has been read into a string.
                            okHttpClientProvider.provide().newCall(request).execute().use {
                                it.body?.string() ?: ""
                            }
                        } ?: message
                    }.getOrElse {
                        message
                    }
                when (isTranslate) {
                    false -> {
                        _text.emit(originMessage to null)
                    }
                    // translationMessage is computed inside this branch, so outside translate mode
                    // the translation is never requested.
                    true -> {
                        // When the translation is null or empty only the original text is
                        // emitted, with a null translation.
                        val translationMessage = translateRepository.getTranslate(messageId) ?: ""
                        if (translationMessage.isNotEmpty()) {
                            _text.emit(originMessage to translationMessage)
                        } else {
                            _text.emit(originMessage to null)
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // distinctUntilChanged skips equal repeated properties, and each new property reloads
            // the conversation. The first agit entry is offered only when the space enables agit
            // and the conversation is not secret; for example, agitEnable true with isSecret true
            // gives null.
            spaceRepository.observeCurrentAppProperty().distinctUntilChanged().flatMapMerge { spaceProperty ->
                conversationRepository.getConversation(accountId, conversationId).let { convo ->
                    flowOf(
                        if (spaceProperty.agitEnable
                            && !convo.isSecret
                        ) {
                            convo.agit?.firstOrNull()
                        } else
                            null
                    )
                }
            }.flatMapMerge { agitInfo ->
                flowOf(preventDownload() to agitInfo)
            }.collectLatest { (isPreventDownload, agitInfo) ->
                _enableAgitInfo.emit(agitInfo)
                // collectLatest cancels a pair still being emitted when a newer one arrives, so
                // subscribers may see only the latest state.
                _selectionAction.emit(isPreventDownload to agitInfo)
            }
        }

        viewModelScope.launch {
            // The returned value is not used here.
            translateRepository.getTranslateCache(conversationId)
        }
    }

    /**
     * Asks the use case for this message's download restriction, passing null as the last
     * argument.
     */
    suspend fun preventDownload(): Boolean {
        val file = getPreventDownloadResultTypeUseCase.invoke(
            accountId,
            conversationId,
            messageId,
            null
        )
        // True only for grid or normal download prevention; every other result, including null,
        // gives false.
        return file == SpaceProperty.PreventDownloadResultType.PreventGridDownload
                || file == SpaceProperty.PreventDownloadResultType.PreventNormalDownload
    }
}
