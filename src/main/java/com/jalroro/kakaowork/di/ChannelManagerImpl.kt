/*
 * Gives every notification the same fixed channel ID regardless of account, channel versions or
 * postToSelf, and keeps no per-account channels, so deletion does nothing.
 */
package com.jalroro.kakaowork.di

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.channel.VersionedChannels

class ChannelManagerImpl : NotificationChannelManager {
    override suspend fun getChannelId(
        account: Account,
        channels: VersionedChannels,
        postToSelf: Boolean
    ): String {
        return "miscellaneous"
    }

    override fun deleteChannel(accountId: AccountId) {
        // no op
    }
}
