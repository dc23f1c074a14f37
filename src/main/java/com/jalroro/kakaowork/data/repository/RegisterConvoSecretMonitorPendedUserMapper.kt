/*
 * Packs an account id with a pending-user record's conversation id and user ids into a Triple. The
 * last two slots are typed Any?, so callers lose their precise types.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.PendedConvoUserRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class RegisterConvoSecretMonitorPendedUserMapper :
    Function2<
            AccountId,
            PendedConvoUserRecv,
            Triple<
                    AccountId,
                    Any?,
                    Any?
                    >
            > {

    /**
     * The order is fixed: account, then conversation id, then user ids.
     */
    override fun invoke(
        accountId: AccountId,
        pendedUser: PendedConvoUserRecv
    ): Triple<AccountId, Any?, Any?> =
        Triple(accountId, pendedUser.convoId, pendedUser.userIds)

}
