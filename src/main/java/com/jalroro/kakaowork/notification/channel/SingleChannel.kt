/*
 * Defines five fixed notification channel kinds and resolves, per account, the Android channel id
 * to use for one of them. getChannelId finds the system channel whose id authority is the kind's
 * name and whose first path segment is the account id. It reuses that channel while its sound,
 * vibration and badge still match the account settings. Otherwise it deletes the old channel,
 * makes sure the account's channel group exists and registers a replacement under a new id.
 */
package com.jalroro.kakaowork.notification.channel

import android.annotation.SuppressLint
import android.app.NotificationChannelGroup
import android.content.Context
import android.net.Uri

import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.internal.getUri

/**
 * Subclasses are singleton objects, so each kind has one fixed name. That name becomes the
 * authority of the channel id and is how existing channels are matched back to a kind.
 */
sealed class SingleChannel(
    name: String,
    @StringRes channelName: Int,
    @StringRes description: Int?,
    showBadge: Boolean,
    importance: Int,
) : VersionedChannels(
    name,
    channelName,
    description,
    showBadge,
    importance,
) {

    object Message : SingleChannel(
        name = "globalMessage",
        channelName = R.string.notification_channel_normal,
        description = R.string.notification_channel_normal_desc,
        showBadge = true,
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
    )

    object Task : SingleChannel(
        name = "task",
        channelName = R.string.task_notification,
        description = null,
        showBadge = false,
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
    )

    object VoiceChat : SingleChannel(
        name = "voice_chat",
        channelName = R.string.voice_chat,
        description = null,
        showBadge = false,
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
    )

    object Calendar : SingleChannel(
        name = "calendar_imminent",
        channelName = R.string.setting_title_alarm_for_calendar,
        description = null,
        showBadge = false,
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
    )

    /**
     * Low importance, unlike the other four kinds, which all use high importance; badges stay on
     * as for Message.
     */
    object Silent : SingleChannel(
        name = "silent",
        channelName = R.string.notification_channel_silent,
        description = R.string.notification_channel_silent_desc,
        showBadge = true,
        importance = NotificationManagerCompat.IMPORTANCE_LOW,
    )

    fun getChannelId(
        context: Context,
        account: Account,
        accountSetting: AccountSettingEntity,
    ): String {
        val notificationManager = NotificationManagerCompat.from(context)
        val accountId = account.accountId.value
        // Channel ids look like scheme://<name>/<accountId>?<version>=<n>
        val channel = notificationManager.notificationChannels.find {
            // Ids that fail to parse, or that lack a numeric first path segment, count as no match
            // instead of throwing.
            runCatching {
                val uri = Uri.parse(it.id)
                val pathSegments = uri.pathSegments.firstOrNull()?.toLongOrNull()
                uri.authority == name && pathSegments != null && pathSegments == accountId
            }.getOrDefault(false)
        }

        /**
         * Once a channel is created, Android lets an app change its name and description but not
         * its sound, vibration or badge. Any mismatch with the account settings therefore forces a
         * new channel. A null channel also compares unequal here.
         */
        val shouldRecreateChannel =
            channel?.sound != accountSetting.alarmSound.getUri(context) ||
                    channel?.shouldVibrate() != accountSetting.enableVibrationGlobalAlarm ||
                    channel?.canShowBadge() != showBadge

        val id = if (channel == null || shouldRecreateChannel) {
            // The stale channel is deleted before its replacement is made, and versionUp derives
            // the new id from the old one, so the replacement gets a different id.
            val newId = if (channel != null) {
                notificationManager.deleteNotificationChannel(channel.id)
                versionUp(channel.id)
            } else {
                // First channel for this kind and account. For example, Message with account 42
                // gives <scheme>://globalMessage/42?<version>=0.
                Uri.Builder()
                    .scheme(scheme)
                    .authority(name)
                    .path(account.accountId.value.toString())
                    .appendQueryParameter(version, "0")
                    .toString()
            }

            @SuppressLint("StringFormatInvalid", "LocalSuppress")
            val groupId = groupId.format(account.accountId.value)
            val group = notificationManager.getNotificationChannelGroup(groupId)

            // The group is created only when it is missing, labeled with the account user's
            // display name, before the channel that refers to it is registered.
            if (group == null) {
                notificationManager.createNotificationChannelGroup(
                    NotificationChannelGroup(
                        "group_channel_id_%d".format(account.accountId.value),
                        account.user.displayName,
                    )
                )
            }

            val channel = createNotificationChannel(
                context = context,
                channelId = newId,
                groupId = this.groupId.format(account.accountId.value),
                channelName = context.getString(channelName),
                vibrationEnabled = accountSetting.enableVibrationGlobalAlarm,
                showBadge = showBadge,
                alarmSound = accountSetting.alarmSound,
                importance = importance,
                description = description?.let { context.getString(it) },
            )
            notificationManager.createNotificationChannel(channel)
            newId
        } else {
            // The settings still match, so the existing id is returned and nothing is recreated.
            channel.id
        }
        return id
    }
}
