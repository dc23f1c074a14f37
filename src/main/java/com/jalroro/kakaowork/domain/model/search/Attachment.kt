/*
 * Search item for one file, linked to its message, conversation and user display names.
 */
package com.jalroro.kakaowork.domain.model.search

data class Attachment(
    val id: Long,
    val name: String,
    val mimeType: String,
    val type: String,

    val size: Int,

    val messageId: Long,
    val convoId: Long,
    val convoDisplayName: String,

    val userDisplayName: String,
    val insertedTime: Long
) : SearchItem
