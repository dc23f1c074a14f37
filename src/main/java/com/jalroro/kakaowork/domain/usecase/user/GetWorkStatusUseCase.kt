/*
 * Fetches another user's work status for the signed-in account only when both spaces' settings
 * allow it, and returns null otherwise. It reads the current space id, both spaces' properties and
 * the external flag up front, so each repository is queried on every call.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository

class GetWorkStatusUseCase(
    private val workStatusRepository: WorkStatusRepository,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository
) {
    suspend operator fun invoke(accountId: AccountId, user: User): WorkStatusDto? {
        // 로그인 계정의 현재 Space
        val spaceId = accountRepository.getCurrentAccount().space.id

        // 로그인 계정의 현재 Space property
        val spaceProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)

        // 상대의 Space property
        val guestProperty = spaceRepository.getSpaceProperty(accountId, user.spaceId)

        // 상대가 사외 여부
        val isExternal = spaceRepository.isExternalSpace(user.spaceId)

        val isLimitInnerSpace =
            spaceId == user.spaceId && !isExternal && !spaceProperty.enableCustomWorkStatus && spaceProperty.enableWorkStatus

        // The cross-space case requires the other space to be internal with custom status off, and
        // work status enabled in both spaces.
        val isLimitExternalSpace =
            spaceId != user.spaceId && (!isExternal && !guestProperty.enableCustomWorkStatus && spaceProperty.enableWorkStatus && guestProperty.enableWorkStatus)

        // The two cases never overlap, since one needs matching space ids and the other needs
        // differing ones.
        return if (isLimitInnerSpace || isLimitExternalSpace) {
            workStatusRepository.getWorkStatus(user.id)
        } else {
            null
        }
    }
}
