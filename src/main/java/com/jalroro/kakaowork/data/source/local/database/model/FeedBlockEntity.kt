/*
 * Pairs an optional single user with an optional map of Long keys to strings.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class FeedBlockEntity(
    val user: SimpleUserEntity?,
    val users: Map<Long,String>?
)
