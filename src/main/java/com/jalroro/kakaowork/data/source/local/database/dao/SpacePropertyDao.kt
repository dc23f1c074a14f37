/*
 * Room access object for space_properties, keyed by space_id. Reads come as a one-shot suspend
 * call or as a Flow that re-emits on table changes. Writes go through upsert, which runs insert
 * and update in one transaction via the database passed to the constructor.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.SpacePropertyEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SpacePropertyDao(val db: RoomDatabase) {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: SpacePropertyEntity): Long

    @Update
    abstract fun update(entity: SpacePropertyEntity)

    suspend fun upsert(entity: SpacePropertyEntity) {
        db.withTransaction {
            // The IGNORE insert returns -1 when a row with the same key already exists. That row
            // is then overwritten by update, and the transaction keeps both steps atomic.
            if (insert(entity) < 0) {
                update(entity)
            }
        }
    }

    @Query("SELECT * FROM space_properties WHERE space_id = :id")
    abstract suspend fun getSpaceProperty(id: Long): SpacePropertyEntity?

    @Query("SELECT * FROM space_properties WHERE space_id = :id")
    abstract fun observeSpaceProperty(id: Long): Flow<SpacePropertyEntity?>
}
