/*
 * Contract with a suspending call that yields a channel id string for an account, a channel and a
 * silent flag, plus deleteChannel keyed by AccountId.
 */
package com.jalroro.kakaowork.notification.channel

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

interface NotificationChannelManager {
    suspend fun getChannelId(
        account: Account,
        channel: VersionedChannels,
        isSilent: Boolean,
    ): String

    fun deleteChannel(accountId: AccountId)
}
