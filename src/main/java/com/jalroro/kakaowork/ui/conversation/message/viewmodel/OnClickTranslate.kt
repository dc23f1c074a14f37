package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.translate.TranslateMessage

import timber.log.Timber

internal suspend fun onClickTranslate(model: MessageListViewModel, message: BaseMessage) {
    // A failure in translate clears the loading flag and shows a toast instead of propagating.
    runCatching<TranslateMessage> {
        model.translateRepository.loadingTranslate(message as Message, true)
        val conversationType: ConversationType = model.getConversationType((message as Message).convoId)
        model.translateRepository.translate(model.accountId, conversationType, message as Message)
    }.onFailure {
        Timber.e(it)
        model.translateRepository.loadingTranslate(message as Message, false)
        model._errorMsg.emit(R.string.toast_fail_translate)
    }.onSuccess { result ->
        // success
        model.translateRepository.loadingTranslate(message as Message, false)
        when (result.errorCode) {
            "UNSUPPORTED_LANG" -> model._errorMsg.emit(R.string.toast_fail_unsupported_translate)
            "SAME_LANG" -> {
                model._errorMsg.emit(R.string.toast_fail_os_translate)
            }
            "", null -> {
                // The hint shows only on the first clean translation. The flag is cleared first,
                // so it never repeats.
                if (model.preference.isFirstTranslate.get()) {
                    model.preference.isFirstTranslate.set(false)
                    model._errorMsg.emit(R.string.toast_translate_for_me)
                }
            }
            else -> {
                // Unknown error codes get the same toast as SAME_LANG.
                model._errorMsg.emit(R.string.toast_fail_os_translate)
            }
        }
    }
}
