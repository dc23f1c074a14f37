/*
 * Room DAO for the link_scrap table. Its insert replaces a conflicting row and returns the row id.
 * One lookup matches both message id and url, and the other takes the first row for a url alone.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity

@Dao
interface LinkScrapDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(linkScrapEntity: LinkScrapEntity): Long

    /**
     * Returns null when no row matches both values.
     */
    @Query("SELECT * FROM link_scrap WHERE message_id = :messageId AND url = :url")
    suspend fun getLinkScrap(messageId: Long, url: String): LinkScrapEntity?

    @Query("SELECT * FROM link_scrap WHERE url = :url LIMIT 1")
    suspend fun getLinkScrap(url: String): LinkScrapEntity?
}
