/*
 * Holds one message as an immutable value that stores remote-model types (preview, long text,
 * reaction counts) and raw Jackson JSON nodes for blocks and headers directly, rather than
 * converting them.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * As a data class, equals, hashCode and copy cover every property, including the JSON nodes, which
 * Jackson compares by tree content. Omitted text and altText default to an empty string, not null.
 */
data class MessageEntity(
    val accountId: AccountId,
    val id: Long,
    val requestId: String,
    val convoId: Long,
    val sendTime: Int,
    val text: String? = "",
    val updateTime: Int,
    val userId: Long,
    val blocks: List<ObjectNode>?,
    val reactionCounts: List<ReactionCount>,
    val sourceMsgId: Long? = null,
    val sourceUserId: Long? = null,
    val preview: MessagePreviewDto? = null,
    val isSourceDeleted: Boolean? = null,
    val altText: String? = "",
    val orgText: LongTextDto? = null,
    val type: String,
    val mention: String?,
    val secretVersion: Int,
    val decryptFailed: Boolean = false,
    val deleteTime: Int? = null,
    val scrapUrl: String? = null,
    val headers: JsonNode? = null,
    val signature: String? = null,
    val version: Int = 1,
    val links: List<String>? = null,
)
