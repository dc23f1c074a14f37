/*
 * Deletes one favorite user by id, then rebuilds the remaining rows with order set to their list
 * position, 0 upward.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Transaction
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity

@Transaction
suspend fun FavoriteUserDao.deleteById(id: Long) = run {
    delete(id)
    val entities = mutableListOf<FavoriteUserEntity>()
    getFavoriteUsersImmediately().forEachIndexed { index, localEntity ->
        entities.add(
            FavoriteUserEntity(
                id = localEntity.id,
                order = index
            )
        )
    }
    // The rebuilt rows carry only id and order, and they go back through insert rather than an
    // update.
    insert(entities)
}
