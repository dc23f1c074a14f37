/*
 * Syncs work status for a list of users as a suspend block that takes a coroutine scope. Users are
 * grouped by space. For each space, the view model's use case gives the profile work-status type
 * under the foreground account, and only V2 spaces with users get their ids synced.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import kotlinx.coroutines.CoroutineScope

internal class SyncWorkStatusBlock(
    private val model: SearchResultViewModel,
    private val users: List<User>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are swallowed; syncing is best effort
        runCatching {
            // The catch wraps the whole loop, so an exception in one space skips the spaces after
            // it. Example: users in spaces 1, 1 and 2 make two groups, so the use case runs twice.
            users
                .groupBy { it.spaceId }
                .forEach { (spaceId, users) ->
                    val userIds = users.map { it.id }

                    val profileWorkStatusType =
                        model.getProfileWorkStatusTypeUseCase(model.foregroundAccountId, spaceId)
                    if (profileWorkStatusType == ProfileWorkStatusType.V2 && userIds.isNotEmpty()) {
                        model.workStatusRepository.syncWorkStatus(userIds)
                    }
                }
        }
    }
}
