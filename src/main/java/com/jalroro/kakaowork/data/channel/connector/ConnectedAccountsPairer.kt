/*
 * Bundles the connect flag and the account-id set into one Pair for use as the combine transform.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class ConnectedAccountsPairer {
    suspend operator fun invoke(shouldConnect: Boolean, accountIds: Set<AccountId>): Pair<Boolean, Set<AccountId>> =
        shouldConnect to accountIds
}
