/*
 * Holds a reusable UPDATE of one conversation's allow_push column. The new value is bound first,
 * at index 1, followed by account_id and conversation_id. The insert adapters store this column as
 * 1 when allowPush is true and 0 when it is false.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * 대화방 수신차단
 */
@Suppress(names = ["MaxLineLength"])
internal class UpdateAllowPushStatement(database: RoomDatabase) : SharedSQLiteStatement(database)
    {
  public override fun createQuery(): String {
    val _query: String = """
        |
        |        UPDATE conversations 
        |        SET allow_push = ?
        |        WHERE account_id = ? AND conversation_id = ?
        |        
        """.trimMargin()
    return _query
  }
}
