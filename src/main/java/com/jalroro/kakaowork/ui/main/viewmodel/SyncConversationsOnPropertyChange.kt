package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 비밀 대화 / 외부 대화 허용 설정이 바뀌면 포그라운드 계정의 대화 목록을 동기화한다.
 * 포그라운드 계정이 없으면 아무것도 하지 않는다.
 */
internal suspend fun MainViewModel.syncConversationsOnPropertyChange() {
    // Only a change in either flag passes, but the first value always does, so one sync runs at
    // start if an account is in the foreground.
    spaceRepository.observeCurrentAppProperty()
        .distinctUntilChanged { old, new ->
            old.enableSecretConversation == new.enableSecretConversation &&
                    old.enableExternalConversation == new.enableExternalConversation
        }
        .collect {
            foregroundAccountId.value?.let { accountId -> conversationRepository.sync(accountId) }
        }
}
