/*
 * Row shape for message queries: the message entity and an optional link scrap, both embedded,
 * alongside nullable translation, loading and verification fields.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import androidx.room.Embedded
import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity

data class MessageAndExtra(
    @Embedded val message: MessageEntity,
    val translate: String? = null,
    val translateLoading: Boolean? = null,
    val verified: Boolean? = null,
    @Embedded val linkScrapEntity: LinkScrapEntity?
)
