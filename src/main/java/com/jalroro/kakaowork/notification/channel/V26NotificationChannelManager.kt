/*
 * Picks and maintains notification channels per account. deleteChannel removes every channel in
 * the account's group and then the group itself. getChannelId returns a SingleChannel's id
 * directly. For a conversation message, it compares the account and conversation settings with the
 * existing system channels. It then reuses the account-wide message channel, reuses the
 * conversation channel, or deletes that channel and creates one with a higher version.
 * Conversation channel ids are URIs whose authority, two path segments and version query identify
 * the channel.
 */
package com.jalroro.kakaowork.notification.channel

import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.getUri

internal class V26NotificationChannelManager(
    private val context: Context,
    private val accountSettingRepository: AccountSettingRepository,
    private val conversationRepository: ConversationRepository,
) : NotificationChannelManager {

    /**
     * All channel lookups, creations and deletions in this class go through this one handle.
     */
    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Account에 대한 channel을 삭제한다.
     *
     * @param accountId accountId
     */
    override fun deleteChannel(accountId: AccountId) {
        // Group ids are "group_channel_id_%d" filled with the account id, so account 7 matches
        // "group_channel_id_7"; each channel of the group is deleted before the group.
        notificationManager.notificationChannelGroups
            .filter {
                it.id == String.format("group_channel_id_%d", accountId.value)
            }.forEach { channelGroup ->
                channelGroup.channels.forEach {
                    notificationManager.deleteNotificationChannel(it.id)
                }

                notificationManager.deleteNotificationChannelGroup(channelGroup.id)
            }
    }

    /**
     * Account와 [channels]에 해당하는 channel을 얻는다.
     *
     * channel 설정을 변경해야 할 경우, 변경하기 위한 새로운 channel을 생성한다.
     *
     * @param account Account
     * @param channels channels
     * @param useKeywordAlarm keyword 알림음을 사용해야 하면 true
     * @return channel id
     */
    override suspend fun getChannelId(
        account: Account,
        channels: VersionedChannels,
        useKeywordAlarm: Boolean,
    ): String =
        when (channels) {
            is SingleChannel -> channels.getChannelId(
                context,
                account,
                accountSettingRepository.getAccountSetting(account.accountId),
            )

            is ConversationChannel.Message -> {
                val accountId = account.accountId
                val accountSetting = accountSettingRepository.getAccountSetting(accountId)
                val convoId = channels.convoId
                val convo = conversationRepository.getConversation(accountId, convoId)
                val convoSetting = conversationRepository.getConvoSetting(accountId, convoId)

                val name = channels.name
                // Each channel id is parsed as a URI, and it matches when its authority equals the
                // channel name, its first path segment is the account id and its second is the
                // conversation id. Ids with fewer than two segments throw inside runCatching and
                // count as no match.
                val oldChannel = notificationManager.notificationChannels.firstOrNull { channel ->
                    runCatching {
                        val uri = Uri.parse(channel.id)
                        val (accountName, convoName) = uri.pathSegments

                        name == uri.authority && convoId.toString() == convoName && accountId.value.toString() == accountName
                    }.getOrDefault(false)
                }
                // The account-wide message channel must already exist; otherwise requireNotNull
                // throws IllegalArgumentException.
                val singleOldChannel = requireNotNull(
                    notificationManager.getNotificationChannel(
                        SingleChannel.Message.getChannelId(context, account, accountSetting),
                    ),
                )
                // This and the next check compare the account settings against the account-wide
                // channel, not the conversation channel.
                val changedSound =
                    singleOldChannel.sound != accountSetting.alarmSound.getUri(context)
                val changedVibration =
                    singleOldChannel.shouldVibrate() != accountSetting.enableVibrationGlobalAlarm
                // With no conversation channel the fallback is the setting itself, so this is
                // false.
                val changedConvoVibration =
                    accountSetting.enableVibrationGlobalAlarm != (oldChannel?.shouldVibrate()
                        ?: accountSetting.enableVibrationGlobalAlarm)
                // The elvis applies only to the else branch: the keyword sound when
                // useKeywordAlarm is set, otherwise the conversation sound or, if that is null,
                // the account sound. With no conversation channel the left side is null, so any
                // non-null expected URI counts as changed.
                val changedAlarmSound =
                    oldChannel?.sound != (
                        if (useKeywordAlarm) accountSetting.keywordAlarmSound else convoSetting.alarmSound
                            ?: accountSetting.alarmSound
                        ).getUri(context)
                // A title difference only counts once a conversation channel exists.
                val changedName =
                    oldChannel != null && oldChannel.name != convo?.getNormalTitle(context).orEmpty()

                // With no conversation channel yet and a stale account-wide channel, that
                // channel's id is returned as is and no conversation channel is created.
                if (oldChannel == null && (changedSound || changedVibration)) {
                    singleOldChannel.id
                } else if (changedAlarmSound || changedConvoVibration || changedName) {
                    // The old channel is deleted before the replacement is created.
                    oldChannel?.let { channel ->
                        notificationManager.deleteNotificationChannel(channel.id)
                    }
                    val newChannelId = if (oldChannel != null) {
                        channels.versionUp(oldChannel.id)
                    } else {
                        Uri.Builder()
                            .scheme(channels.scheme)
                            .authority(name)
                            .appendPath(account.accountId.value.toString())
                            .appendPath(convoId.toString())
                            .appendQueryParameter(channels.version, "0")
                            .toString()
                    }

                    notificationManager.createNotificationChannel(
                        VersionedChannels.createNotificationChannel(
                            context,
                            newChannelId,
                            String.format(channels.groupId, account.accountId.value),
                            convo?.getNormalTitle(context).orEmpty(),
                            accountSetting.enableVibrationGlobalAlarm,
                            channels.showBadge,
                            if (useKeywordAlarm) accountSetting.keywordAlarmSound else convoSetting.alarmSound
                                ?: accountSetting.alarmSound,
                            channels.importance,
                            channels.description?.let(context::getString),
                        ),
                    )

                    newChannelId
                } else {
                    // When nothing changed, the conversation channel is reused if present,
                    // otherwise the account-wide one.
                    oldChannel?.id ?: singleOldChannel.id
                }
            }
        }
}
