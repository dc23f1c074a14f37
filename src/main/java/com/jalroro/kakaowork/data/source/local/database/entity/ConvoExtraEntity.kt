/*
 * Holds local, per-account state for one conversation: its unread badge count, lock flag, last
 * message id, background colour, alarm sound, two secret strings and a bot flag.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

/**
 * Only accountId and conversationId must be given; lastMessageId defaults to 0L, not null.
 */
data class ConvoExtraEntity(
    val accountId: AccountId,
    val conversationId: Long,
    val badgeCount: Int = 0,
    val isLock: Boolean = false,
    val lastMessageId: Long? = 0L,
    val bgColor: ConvoBgColorType? = null,
    val alarmSound: AlarmSounds? = null,
    val convoSecret: String? = null,
    val userConvoSecret: String? = null,
    val isBot: Boolean? = null
)
