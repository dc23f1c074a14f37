/*
 * Records a favourite user's id together with its sort position.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

data class FavoriteUserEntity(
    val id: Long,
    val order: Int
)
