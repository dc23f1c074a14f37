/*
 * Declares the Room queries for favorite users, including a flow of the list, plus a concrete sync
 * that clears the table and inserts a new list.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteUserDao(private val db: RoomDatabase) {
    abstract suspend fun insert(list: List<FavoriteUserEntity>): List<Long>

    abstract suspend fun insert(entity: FavoriteUserEntity): Long

    abstract suspend fun delete(id: Long): Int

    abstract suspend fun deleteAll()

    abstract suspend fun getFavoriteUsersImmediately(): List<FavoriteUserEntity>

    abstract suspend fun getFavoriteUsers(): List<FavoriteUserEntity>

    abstract fun bindUsers(): Flow<List<FavoriteUserEntity>>

    abstract suspend fun lastOrderNumber(): Int?

    abstract suspend fun allFavoritesCount(): Int

    abstract suspend fun deleteAllImmediately(): Int

    /**
     * Replaces the stored favorites with [userList]; the implementation runs it in one transaction.
     */
    open suspend fun sync(userList: ArrayList<FavoriteUserEntity>) {
        // Clearing comes first, so an empty userList leaves no favorites.
        deleteAllImmediately()
        // An ArrayList resolves to the list overload, not the single-entity insert, and its row
        // ids are dropped.
        insert(userList)
    }
}
