/*
 * Holds a reusable SQL update that advances a conversation's last reply message id only when none
 * is stored or the stored one is smaller; a stored 5 takes 7 but ignores 3.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class UpdateLastReplyStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "\n            UPDATE conversations SET last_reply_message_id = ?\n            WHERE account_id = ? AND conversation_id = ? AND (last_reply_message_id IS NULL\n                OR last_reply_message_id < ?)\n            "
}
