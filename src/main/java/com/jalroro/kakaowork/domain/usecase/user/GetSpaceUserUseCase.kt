/*
 * Builds `SpaceUser` values by joining a user with its space, that space's app property (for its
 * schedule flag) and a profile work status type for the same space. The single-id overload fetches
 * each piece one after another. The list overload batches the user and property lookups, fetches
 * each distinct space once, then matches everything back to users by `spaceId`.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import javax.inject.Inject

class GetSpaceUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase
) {
    /**
     * Nothing is caught here, so any failure from a repository or the status use case reaches the
     * caller.
     */
    suspend operator fun invoke(accountId: AccountId, userId: Long): SpaceUser {
        val user = userRepository.getUser(accountId, userId)
        val space = spaceRepository.getSpace(accountId, user.spaceId, false)
        val spaceAppProperty = spaceRepository.getSpaceProperty(accountId, user.spaceId)
        val userProfileStatus = getProfileWorkStatusTypeUseCase(accountId, user.spaceId)

        return SpaceUser(user, space, userProfileStatus, spaceAppProperty.enableSchedule)
    }

    suspend operator fun invoke(accountId: AccountId, userIds: List<Long>): List<SpaceUser> {
        val userList = userRepository.getUsers(accountId, userIds)
        // The set drops repeated ids, so users sharing a space cause only one fetch: five users in
        // two spaces mean two `getSpace` calls.
        val spaceIds = userList.map { it.spaceId }.toSet()
        val spaces: Map<Long, SpaceDto> = spaceIds.map {
            spaceRepository.getSpace(accountId, it, false)
        }.associateBy { it.id }
        val spaceAppProperties =
            spaceRepository.getSpaceAppProperties(accountId, spaceIds.toList())
                .associateBy { it.spaceId }

        // Users whose space or space properties could not be loaded are skipped
        return userList.mapNotNull { user ->
            val space = spaces[user.spaceId]
            val spaceAppProperty = spaceAppProperties[user.spaceId]
            if (space != null && spaceAppProperty != null) {
                // Unlike the space lookups, this one is not deduplicated and runs once per kept
                // user, even for a shared space.
                val userProfileStatus = getProfileWorkStatusTypeUseCase(accountId, user.spaceId)
                SpaceUser(user, space, userProfileStatus, spaceAppProperty.enableSchedule)
            } else {
                null
            }
        }
    }
}
