/*
 * Carries one recent notice of a conversation, with its fold state kept as a raw String rather
 * than a NoticeFoldState.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation.notice

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class RecentNotice(
    val noticeId: Long,
    val accountId: AccountId,
    val conversationId: Long,
    val text: String,
    val sourceMessageId: Long,
    val createTime: Int,
    val noticeFold: String,
    val isNew: Boolean,
)
