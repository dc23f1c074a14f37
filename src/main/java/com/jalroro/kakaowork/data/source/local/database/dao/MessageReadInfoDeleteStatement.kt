/*
 * Holds a reusable SQL statement that deletes message_read_info rows matching both an account and
 * a conversation, with the account bound first.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class MessageReadInfoDeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM message_read_info WHERE account_id = ? AND conversation_id = ?"
}
