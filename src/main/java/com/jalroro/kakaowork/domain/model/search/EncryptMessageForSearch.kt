/*
 * Search item for a message, with an optional user secret byte list (null by default) and a secret
 * version.
 */
package com.jalroro.kakaowork.domain.model.search

data class EncryptMessageForSearch(
    val id: Long,
    val convoId: Long,
    val convoDisplayName: String,

    val userSecret: List<Byte>? = null,
    val secretVersion: Int,
    val insertedTime: Long,
    val text: String,
    val requestId: String,

    val userId: Long,
    val userDisplayName: String
) : SearchItem
