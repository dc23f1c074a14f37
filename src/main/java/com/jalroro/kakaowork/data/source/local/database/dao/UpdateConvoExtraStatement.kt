/*
 * Holds a reusable UPDATE of badge_count and last_message_id for one conversation_extra row. The
 * parameters are the badge count, the new message id, account_id and conversation_id, followed by
 * the new message id twice more.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * 배지 수와 마지막 메세지 아이디 업데이트 (저장된 아이디보다 새로운 경우에만)
 */
@Suppress(names = ["MaxLineLength"])
internal class UpdateConvoExtraStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  /**
   * The row changes only if the stored id is NULL, the new id is NULL, or the stored id is
   * smaller. With a stored id of 100, a new id of 105 updates both columns. A new id of 100 or 90
   * leaves the badge count unchanged as well.
   */
  public override fun createQuery(): String {
    val _query: String = """
        |
        |        UPDATE conversation_extra SET 
        |            badge_count = ?,
        |            last_message_id = ?
        |        WHERE account_id = ? 
        |            AND conversation_id = ? 
        |            AND (last_message_id is null
        |                OR ? is null
        |                OR last_message_id < ?
        |            )
        |        
        """.trimMargin()
    return _query
  }
}
