/*
 * Builds the ongoing notification shown while the user is in a voice chat. The account is looked
 * up first, and it supplies the notification channel ID for the voice chat channel. The voice chat
 * screen intent and an exit broadcast are then wrapped in immutable pending intents. These pending
 * intents are attached to the body tap and to two action buttons. If the account cannot be found,
 * no notification is built and null is returned.
 */
package com.jalroro.kakaowork.notification.provider

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.channel.SingleChannel
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VoiceChatNotificationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
    private val notificationChannelManager: NotificationChannelManager
) {

    suspend fun getNotification(
        accountId: AccountId,
        channelId: Long,
        type: ConversationType,
        channelName: String?
    ): Notification? {
        // An unknown account ends the call with null before any intents are created, so callers
        // must handle a missing notification.
        val account = accountRepository.getAccount(accountId) ?: return null
        val notificationChannelId = notificationChannelManager.getChannelId(account, SingleChannel.VoiceChat, false)

        // A null channel name becomes an empty string for the activity intent, while the
        // notification text below receives the raw nullable value.
        val intent: Intent = VoiceChatActivity.getIntent(context, accountId, channelId, type, channelName.orEmpty())
        // setPackage limits the launch to this app, and FLAG_IMMUTABLE stops the holder from
        // filling in or changing the intent.
        val openIntent = PendingIntent.getActivity(
            context, 0,
            intent.setPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )

        // The Exit button fires this app-scoped broadcast carrying the exit action string rather
        // than opening any screen.
        val exitIntent = PendingIntent.getBroadcast(
            context, 0, Intent("com.jalroro.kakaowork.voice_chat.ACTION_EXIT").setPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Tapping the body and pressing Open both use openIntent. Ongoing with auto-cancel off
        // keeps the notification in place after taps, and public visibility shows its full content
        // on the lock screen.
        return NotificationCompat.Builder(context, notificationChannelId)
            .setContentTitle(context.getString(R.string.voice_chat_paticipating))
            .setContentText(channelName)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(openIntent)
            .addAction(R.drawable.ic_profile_call, context.getString(R.string.btn_open), openIntent)
            .addAction(R.drawable.ic_cancel_white, context.getString(R.string.exit), exitIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .setOngoing(true)
            .build()
    }
}
