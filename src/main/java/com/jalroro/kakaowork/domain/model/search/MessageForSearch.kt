/*
 * One message search hit, with conversation and sender display names beside their ids.
 */
package com.jalroro.kakaowork.domain.model.search

data class MessageForSearch(
    val id: Long,
    val convoId: Long,
    val convoDisplayName: String,
    val insertedTime: Long,
    val text: String,
    val userId: Long,
    val userDisplayName: String,
): SearchItem
