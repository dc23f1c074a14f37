/*
 * Room access object for cached users: bulk insert that replaces existing rows, wipe, lookup by
 * ids, and a per-user Flow.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * REPLACE deletes any row with the same key and writes the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: ArrayList<UserEntity>)

    @Query("DELETE FROM users")
    suspend fun deleteAll(): Int

    /**
     * Results come back sorted by name, not in the order of ids. Ids with no row are simply
     * absent.
     */
    @Query("SELECT * FROM users WHERE id IN(:ids) ORDER BY name")
    suspend fun getUsers(ids: ArrayList<Long>): List<UserEntity>

    @Query("SELECT * FROM users WHERE id = :id")
    fun observeUser(id: Long): Flow<UserEntity?>
}
