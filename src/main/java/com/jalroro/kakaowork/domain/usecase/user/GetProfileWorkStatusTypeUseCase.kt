/*
 * Chooses which profile work status version applies to a space by comparing the caller's own space
 * with the target space. It reads the caller's user record, the current space's app property, the
 * target space's property and whether that space is external. It then tries V3, V2 and V1 in that
 * order.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import javax.inject.Inject

class GetProfileWorkStatusTypeUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
) {
    suspend operator fun invoke(accountId: AccountId, spaceId: Long): ProfileWorkStatusType? {
        // The account's value serves as the user id, which fetches the caller's own record.
        val userSpaceId = userRepository.getUser(accountId, accountId.value).spaceId
        val myAppProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
        val spaceProperty = spaceRepository.getSpaceProperty(accountId, spaceId)
        val isExternalSpace = spaceRepository.isExternalSpace(spaceId)
        val hasWorkSchedule = spaceProperty.enableWorkSchedule || spaceProperty.enableExternalWorkSchedule

        // In the caller's own space the current app property decides. In another space, V3 needs
        // only that space's flag, while V2 needs both the caller's and that space's flags.
        return when {
            isExternalSpace -> null
            (userSpaceId == spaceId && myAppProperty.enableCustomWorkStatus) || (userSpaceId != spaceId && spaceProperty.enableCustomWorkStatus) -> ProfileWorkStatusType.V3
            (userSpaceId == spaceId && myAppProperty.enableWorkStatus) || (userSpaceId != spaceId && myAppProperty.enableWorkStatus && spaceProperty.enableWorkStatus) -> ProfileWorkStatusType.V2
            // The V1 check reads the target space's work schedule flags.
            hasWorkSchedule -> ProfileWorkStatusType.V1
            else -> null
        }
    }
}
