/*
 * Holds a reusable SQL update that sets a conversation's last message id, last display message id
 * and preview.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class UpdateLastMessageStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  /**
   * Uses <=, so an equal id rewrites the row. A missing stored preview is also filled whenever the
   * last bound value is not NULL, even for an older id.
   */
  public override fun createQuery(): String = "\n            UPDATE conversations SET \n                last_message_id = ?,\n                last_display_message_id = ?,\n                message_preview = ?\n            WHERE account_id = ? AND conversation_id = ? AND (\n                last_message_id is null \n                OR ? is null \n                OR last_message_id <= ?\n                OR (message_preview is null AND ? is not null)\n            )  \n            "
}
