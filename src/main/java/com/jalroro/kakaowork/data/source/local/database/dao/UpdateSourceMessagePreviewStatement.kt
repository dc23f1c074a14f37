/*
 * Shared Room statement that empties the preview and sets the deleted flag on every message
 * quoting a source; bind the account id, then the source message id.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateSourceMessagePreviewStatement(database: RoomDatabase) : SharedSQLiteStatement(database){
    override fun createQuery(): String {
        return "UPDATE message SET source_message_preview = '', source_message_deleted = 1 WHERE account_id = ? AND source_message_id = ?"
    }
}
