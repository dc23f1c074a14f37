/*
 * After a login, syncs the current account's space app property; skipped when not logged in or
 * when the space id is zero or negative.
 */
package com.jalroro.kakaowork.security

import kotlinx.coroutines.CoroutineScope

internal class GatekeeperSpaceSync(
    private val gatekeeper: Gatekeeper,
    private val scope: CoroutineScope
) {
    suspend fun run(loggedIn: Boolean) {
        if (!loggedIn) return
        val account = gatekeeper.accountRepository.getCurrentAccount()
        if (account.space.id <= 0) return
        // runCatching discards any sync failure, so it never propagates to the caller.
        runCatching {
            gatekeeper.spaceRepository.syncSpaceAppProperty(
                account.accountId,
                account.space.id,
                false
            )
        }
    }
}
