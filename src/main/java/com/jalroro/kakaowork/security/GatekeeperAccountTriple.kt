package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class GatekeeperAccountTriple {
    /**
     * Packs the id and both flags in argument order, unchanged.
     */
    suspend fun combine(
        id: AccountId,
        secondFlag: Boolean,
        thirdFlag: Boolean
    ): Triple<AccountId, Boolean, Boolean> = Triple(id, secondFlag, thirdFlag)
}
