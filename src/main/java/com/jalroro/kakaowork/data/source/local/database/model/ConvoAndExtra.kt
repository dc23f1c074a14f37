/*
 * Row shape for conversation queries: the @Embedded entity's columns plus badge, lock,
 * failed-message and bot fields; isBot stays nullable.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import androidx.room.Embedded
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity

data class ConvoAndExtra(
    @Embedded
    val conversation: ConversationEntity,
    val badgeCount: Int = 0,
    val isLocked: Boolean = false,
    val hasFailMessage: Boolean = false,
    val isBot: Boolean? = null
)
