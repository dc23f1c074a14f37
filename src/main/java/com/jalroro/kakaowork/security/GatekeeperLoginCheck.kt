/*
 * Marks the account as logged in only when the gatekeeper reports it completely logged in and both
 * passed flags are true.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class GatekeeperLoginCheck(
    private val gatekeeper: Gatekeeper,
    private val accountId: AccountId
) {
    suspend fun run(first: Boolean, second: Boolean): Pair<Boolean, AccountId> {
        val isLogin =
            gatekeeper.isCompletelyLogin.invoke(accountId) && first && second
        // Returns the verdict together with the account id it was computed for.
        return Pair(isLogin, accountId)
    }
}
