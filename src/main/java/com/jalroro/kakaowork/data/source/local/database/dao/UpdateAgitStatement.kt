/*
 * Holds a reusable UPDATE that replaces the agit column of one conversation. The new agit text is
 * bound at index 1, followed by account_id at 2 and conversation_id at 3.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress(names = ["MaxLineLength"])
internal class UpdateAgitStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String {
    val _query: String = """
        |
        |        UPDATE conversations 
        |        SET agit = ?
        |        WHERE account_id = ? AND conversation_id = ?
        |        
        """.trimMargin()
    return _query
  }
}
