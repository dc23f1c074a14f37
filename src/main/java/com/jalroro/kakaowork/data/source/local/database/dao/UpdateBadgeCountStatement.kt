/*
 * Holds a reusable SQL update that sets a conversation's badge count and last message id, guarded
 * by the stored id.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class UpdateBadgeCountStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  /**
   * Updates when the compared id is newer or NULL. An equal id also updates when the stored count
   * is above 0 or the last bound value is 0, so a stored id of 10 with count 3, compared against
   * 10, qualifies.
   */
  public override fun createQuery(): String = "\n        UPDATE conversation_extra SET badge_count = ?, last_message_id = ?\n        WHERE account_id = ?\n            AND conversation_id = ? \n            AND (last_message_id is null\n                OR ? is null\n                OR last_message_id < ?\n                OR (last_message_id == ? AND badge_count > 0)\n                OR (last_message_id == ? AND ? == 0)\n            )\n        "
}
