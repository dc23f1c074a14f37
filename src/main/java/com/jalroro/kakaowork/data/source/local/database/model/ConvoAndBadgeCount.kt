package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity

/**
 * 대화방과 부가 정보를 함께 담는 객체.
 */
data class ConvoAndBadgeCount(
    val conversation: ConversationEntity,
    val badgeCount: Int = 0,

    val userConvoSecret: String?,
)
