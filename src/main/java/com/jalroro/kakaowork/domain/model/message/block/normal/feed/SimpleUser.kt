/*
 * A user id paired with its display name, as FeedBlock.user holds.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal.feed

data class SimpleUser(
    val id: Long,
    val name: String
)
