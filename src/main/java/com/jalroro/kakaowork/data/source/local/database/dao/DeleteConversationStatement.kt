/*
 * Holds a reusable DELETE of one conversation row, with account_id bound at index 1 and
 * conversation_id at index 2. trimMargin strips the | margins, and SQLite ignores the leftover
 * whitespace.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteConversationStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String {
    val _query: String = """
        |
        |        DELETE FROM conversations 
        |        WHERE  account_id = ? 
        |               AND conversation_id = ? 
        |    
        """.trimMargin()
    return _query
  }
}
