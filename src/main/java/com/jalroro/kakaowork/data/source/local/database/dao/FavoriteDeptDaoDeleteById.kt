/*
 * Deletes one favorite department by id, then rewrites the remaining rows with their order values
 * renumbered 0, 1, 2… in the sequence the dao returns them.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Transaction
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity

@Transaction
suspend fun FavoriteDeptDao.deleteById(id: Long) {
    delete(id)
    val entities = ArrayList<FavoriteDepartmentEntity>()
    // Order comes from list position: if rows A, B, C come back and B was deleted, A gets 0 and C
    // gets 1.
    getFavoriteDeptsImmediately().forEachIndexed { index, localEntity ->
        entities.add(
            FavoriteDepartmentEntity(
                id = localEntity.id,
                order = index,
                spaceId = localEntity.spaceId,
                name = localEntity.name,
                userCount = localEntity.userCount,
            )
        )
    }
    updateImmediately(entities)
}
