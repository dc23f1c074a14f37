/*
 * Holds optional translation and verification extras for a message, each null unless given.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

data class MessageExtraEntity(
    val id: Long,
    val conversationId: Long,
    val translate: String? = null,
    val translateLoading: Boolean? = null,
    val verified: Boolean? = null,
)
