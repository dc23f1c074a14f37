/*
 * Holds a reusable SQL statement that deletes every message_read_info row for one conversation,
 * whatever its account.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class MessageReadInfoDeleteByConversationStatement(database: RoomDatabase) :
        SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM message_read_info WHERE conversation_id = ?"
}
