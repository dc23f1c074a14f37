/*
 * Builds a Gatekeeper.State from an account id, the space settings and the foreground flag. It
 * looks up the passcode through the gatekeeper's repositories.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty

internal class StateCombiner(
    private val gatekeeper: Gatekeeper
) {

    suspend fun combine(
        accountId: AccountId,
        spaceProperty: SpaceProperty,
        isForeground: Boolean
    ): Gatekeeper.State {
        // Without a foreground account, the state gets an EMPTY id and a blank passcode, and no
        // lookup is made. Auto-lock and foreground still pass through unchanged.
        val hasForegroundAccountId = gatekeeper.accountRepository.getForegroundAccountId() != null
        val passCode =
            if (hasForegroundAccountId) {
                gatekeeper.accountSettingRepository
                    .getPassCode(accountId)
            } else {
                ""
            }

        return Gatekeeper.State(
            if (hasForegroundAccountId) {
                accountId
            } else {
                AccountId.EMPTY
            },
            passCode,
            spaceProperty.enableAutoLock,
            isForeground
        )
    }
}
