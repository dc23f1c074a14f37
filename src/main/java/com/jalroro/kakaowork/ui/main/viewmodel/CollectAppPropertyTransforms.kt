/*
 * Mirrors each non-null current space app property into _spaceProperty, wrapped as FSpaceProperty.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * 현재 앱 속성을 걸러 최신 값만 변환한 뒤 수집한다.
 */
internal suspend fun MainViewModel.collectAppPropertyTransforms() {
    spaceRepository.observeCurrentAppProperty()
        .filter { it != null }
        .flatMapLatest { spaceProperty ->
            flow {
                // The inner flow emits only the incoming property, so flatMapLatest passes each
                // value through unchanged before mapping.
                emit(spaceProperty)
            }
        }
        .map { FSpaceProperty(it) }
        .collectLatest { property ->
            _spaceProperty.value = property
        }
}
