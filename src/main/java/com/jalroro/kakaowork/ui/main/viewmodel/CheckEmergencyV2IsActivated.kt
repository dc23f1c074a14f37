package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.usecase.e3.create32ByteRandomKey
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.internal.withLoading
import timber.log.Timber

/**
 * 계정의 E3 상태를 확인하고, 필요하면 V2로 전환하거나 긴급 키를 업로드한다.
 * 도중에 발생한 오류는 로그만 남긴다.
 */
internal suspend fun MainViewModel.checkEmergencyV2IsActivated(accountEntity: AccountEntity) {
    // Any throwable from these steps, including the loading block and the upload, is only logged
    // and never reaches the caller.
    try {
        // 스페이스 앱 속성 동기화 (실패 시 에러 처리만 하고 계속 진행)
        runCatching { spaceRepository.syncSpaceAppProperty(accountEntity.id, accountEntity.space.id, isAdRequest = true) }
            .onFailure { throwable -> handleNeroError(throwable) }

        val level = e3V2Repository.checkE3Status(accountEntity.id)
        if (accountEntity.user.isSuperAdmin()) {
            if (level == E3Level.V1) {
                // 슈퍼 어드민이면서 아직 V2로 전환되지 않은 경우 전환
                withLoading {
                    val key = create32ByteRandomKey()
                    // The key and its creation time are published before activation, so they stay
                    // set even if activation then throws.
                    _recoveryKey.value = key to System.currentTimeMillis()
                    val emergencyLevel = activateEmergencyV2UseCase(accountEntity, key)
                    _v2ActivatedAlert.emit(emergencyLevel)
                }
            }
            val showRecoveryKey = e3V2Repository.checkNeedToShowSmsb(accountEntity.id)
            if(showRecoveryKey.first != "") {
                _v2ActivatedAlert.emit(E3Level.V2_LEVEL2)
            }
        }

        // This uses the level read before any switch, so an account switched from V1 above does
        // not upload in this pass.
        if (level == E3Level.V2_LEVEL1 || level == E3Level.V2_LEVEL2 || level == E3Level.V2_LEVEL3) {
            e3V2Repository.uploadEmergencyKeyV2(accountEntity, level)
        }
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
