/*
 * Runs a suspend certification block in viewModelScope inside withLoading, so callers never handle
 * errors themselves.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 로딩을 표시하면서 block을 실행하고, 실패하면 인증 실패 이벤트를 보냄
 * */
internal fun MessageListViewModel.certify(block: suspend () -> Unit) {
    viewModelScope.launch {
        withLoading {
            runCatching {
                block()
            }.onFailure {
                Timber.e(it)
                // Any exception thrown by block is logged and then turned into a
                // CertificationFailed event carrying the cause.
                _event.emit(MessageListViewModel.UiEvent.CertificationFailed(it))
            }
        }
    }
}
