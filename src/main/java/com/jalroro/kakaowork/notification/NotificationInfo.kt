/*
 * Immutable bundle describing one incoming-message notification: the account, text, sender and
 * conversation ids, unread count, sound, vibration and alarm-sound settings, input lock,
 * conversation type and keyword-alarm flag.
 */
package com.jalroro.kakaowork.notification

import android.net.Uri

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

/**
 * The primary constructor is private, so callers cannot choose iconResId, yet it still takes part
 * in equals, hashCode and toString like every other property.
 */
data class NotificationInfo private constructor(
    val account: Account,
    val title: String?,
    val message: String,
    val profileUrl: String,
    val userId: Long,
    val iconResId: Int,
    val convoId: Long,
    val messageId: Long,
    val subText: String?,
    val ticker: String,
    val totalUnreadCount: Int,
    val soundOn: Boolean,
    val uri: Uri?,
    val notificationId: Int,
    val enableVibration: Boolean,
    val userAlarmSounds: AlarmSounds,
    val inputLock: Boolean,
    val convoType: ConversationType,
    val keywordAlarmNotification: Boolean,
) {
    /**
     * Public entry point that takes every value except the icon and always passes
     * R.drawable.ic_app_noti as iconResId, so every instance built through it shares that icon.
     */
    constructor(
        account: Account,
        title: String?,
        message: String,
        profileUrl: String,
        userId: Long,
        convoId: Long,
        messageId: Long,
        subText: String?,
        ticker: String,
        totalUnreadCount: Int,
        soundOn: Boolean,
        uri: Uri?,
        notificationId: Int,
        enableVibration: Boolean,
        userAlarmSounds: AlarmSounds,
        inputLock: Boolean,
        convoType: ConversationType,
        keywordAlarmNotification: Boolean,
    ) : this(
        account,
        title,
        message,
        profileUrl,
        userId,
        R.drawable.ic_app_noti,
        convoId,
        messageId,
        subText,
        ticker,
        totalUnreadCount,
        soundOn,
        uri,
        notificationId,
        enableVibration,
        userAlarmSounds,
        inputLock,
        convoType,
        keywordAlarmNotification,
    )
}
