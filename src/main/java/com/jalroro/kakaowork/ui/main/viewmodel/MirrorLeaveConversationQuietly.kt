/*
 * Mirrors the app property's leave-quietly flag into _enableLeaveConversationQuietly.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * '조용히 나가기' 허용 설정이 바뀔 때마다 뷰모델 상태에 반영한다.
 */
internal suspend fun MainViewModel.mirrorLeaveConversationQuietly() {
    // Emissions repeating the previous flag are dropped, so only the first value and later changes
    // reach the state.
    spaceRepository.observeCurrentAppProperty()
        .distinctUntilChanged { old, new ->
            old.enableLeaveConversationQuietly == new.enableLeaveConversationQuietly
        }
        .collect {
            _enableLeaveConversationQuietly.value = it.enableLeaveConversationQuietly
        }
}
