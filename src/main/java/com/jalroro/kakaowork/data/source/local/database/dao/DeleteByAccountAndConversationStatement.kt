/*
 * Shared Room statement deleting every message of one account in one conversation; bind the
 * account id at 1 and the conversation id at 2.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByAccountAndConversationStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM message WHERE account_id = ? AND conversation_id = ?"
    }
}
