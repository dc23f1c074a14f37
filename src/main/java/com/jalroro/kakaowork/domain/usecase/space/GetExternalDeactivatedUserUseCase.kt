/*
 * Loads the given users, fetches app properties once for each distinct space they belong to, and
 * returns those users whose space does not have enableExternalConversation set to true, keeping
 * the order from getUsers.
 */
package com.jalroro.kakaowork.domain.usecase.space

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

class GetExternalDeactivatedUserUseCase(
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
) {
    suspend operator fun invoke(accountId: AccountId, userIds: List<Long>): List<User> {
        // user들의 spaceId 구하기 (중복 제거함.)
        val users = userRepository.getUsers(accountId, userIds)
        val spaceIds = users.map { it.spaceId }.toSet().toList()

        // space들의 property 구하기
        val spaceProperties = spaceRepository.getSpaceAppProperties(
            accountId = accountId,
            spaceIds = spaceIds,
        ).associateBy { it.spaceId }

        return users
            // EnableExternalConversation 가 활성되어 있지 않은 space의 유저만 남기기
            .filter { spaceProperties[it.spaceId]?.enableExternalConversation != true }
    }
}
