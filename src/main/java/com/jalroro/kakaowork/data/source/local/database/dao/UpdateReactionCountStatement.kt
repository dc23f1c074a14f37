/*
 * Shared Room statement overwriting one message's reaction_count; bind the value at 1, the account
 * id at 2 and the message id at 3.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateReactionCountStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "UPDATE message SET reaction_count = ? WHERE account_id = ? AND message_id = ?"
    }
}
