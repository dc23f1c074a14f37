/*
 * Reports whether work status is enabled for a target space, given the foreground user's own
 * space: both spaces must enable it, or just one when they are the same.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

class EnableWorkStatusUseCase(
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val accountRepository: AccountRepository,
) {
    suspend operator fun invoke(targetSpaceId: Long): Boolean {
        // Throws IllegalArgumentException when there is no foreground account.
        val userSignature = requireNotNull(accountRepository.getForegroundAccountId())
        val me = userRepository.getUser(userSignature, userSignature.value)
        return if (me.spaceId == targetSpaceId) {
            spaceRepository.getSpaceProperty(userSignature, targetSpaceId).enableWorkStatus
        } else {
            // Because && short-circuits, the target space is fetched only when the user's own
            // space enables work status.
            spaceRepository.getSpaceProperty(userSignature, me.spaceId).enableWorkStatus &&
                    spaceRepository.getSpaceProperty(userSignature, targetSpaceId).enableWorkStatus
        }
    }
}
