/*
 * Pairs a message entity with the link scrap entity tied to it, which may be null when none
 * exists.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity

data class MessageAndLinkScrap(
    val message: MessageEntity,
    val linkScrap: LinkScrapEntity?
)
