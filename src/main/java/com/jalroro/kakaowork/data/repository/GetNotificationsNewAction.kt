/*
 * Fetches the new-notifications listing for one fixed account, passing after straight through to a
 * service created from the repository's factory per call.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class GetNotificationsNewAction(
    private val repository: WorkboardRepositoryImpl,
    private val accountId: AccountId,
) {
    suspend operator fun invoke(after: String) =
        repository.workboardServiceFactory.create(accountId).getNotificationsNew(
            after = after
        )
}
