/*
 * Pairs a numeric user id with a name, neither nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed

data class SimpleUser(
    val id: Long,
    val name: String
)
