/*
 * Declares the Room queries for favorite departments, whose bodies come from the generated
 * implementation, plus one concrete sync that empties the table and refills it.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity

@Dao
abstract class FavoriteDeptDao(private val db: RoomDatabase) {
    abstract suspend fun insert(obj: FavoriteDepartmentEntity): Long

    abstract suspend fun insertImmediately(userList: List<FavoriteDepartmentEntity>): List<Long>

    abstract suspend fun updateImmediately(userList: ArrayList<FavoriteDepartmentEntity>)

    abstract suspend fun deleteAllImmediately(): Int

    abstract suspend fun deleteAll()

    abstract suspend fun delete(id: Long): Int

    abstract suspend fun getFavoriteDepartment(): List<FavoriteDepartmentEntity>

    abstract suspend fun getFavoriteDeptsImmediately(): List<FavoriteDepartmentEntity>

    abstract suspend fun lastOrderNumber(): Int?

    /**
     * Replaces the stored favorite departments with [deptList]; the implementation runs it in one
     * transaction.
     */
    open suspend fun sync(deptList: ArrayList<FavoriteDepartmentEntity>) {
        // Deleting first matters, because inserting first would have the new rows wiped. An empty
        // deptList leaves the table empty.
        deleteAllImmediately()
        // The returned row ids are discarded.
        insertImmediately(deptList)
    }
}
