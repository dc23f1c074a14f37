/*
 * Holds a reusable SQL update that raises a conversation's badge count by one and records a new
 * last message id.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class IncrementBadgeCountStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  /**
   * Only moves forward. With a stored id of 10, a compared id of 12 or NULL increments the count,
   * while 10 leaves the row unchanged.
   */
  public override fun createQuery(): String = "\n        UPDATE conversation_extra SET \n            badge_count = badge_count + 1,\n            last_message_id = ?\n        WHERE account_id = ? \n            AND conversation_id = ? \n            AND (last_message_id is null\n                OR ? is null\n                OR last_message_id < ?\n            )\n        "
}
