/*
 * Holds a reusable update that sets message_id for one conversation, user and account, but only on
 * rows whose current message_id is below the fifth argument.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class MessageReadInfoUpdateMessageIdStatement(database: RoomDatabase) :
        SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE message_read_info SET message_id =? WHERE conversation_id =? AND user_id =? AND account_id =? AND message_id < ?"
}
