/*
 * Declares per-conversation notification channel descriptions on top of VersionedChannels, with
 * Message as the only kind.
 */
package com.jalroro.kakaowork.notification.channel

import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

import com.jalroro.kakaowork.R

sealed class ConversationChannel(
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
    /**
     * convoId is only this data class's own property. The parent always gets the fixed name
     * "message", high importance and badges on, whatever the id.
     */
    data class Message(val convoId: Long) : ConversationChannel(
        CHANNEL_NAME,
        R.string.notification_channel_group,
        R.string.notification_channel_normal_desc,
        true,
        NotificationManagerCompat.IMPORTANCE_HIGH,
    )

    companion object {
        private const val CHANNEL_NAME = "message"
    }
}
