/*
 * Holds a reusable UPDATE of status that matches by conversation_id alone, so that conversation's
 * rows under every account change. status is bound at index 1 and conversation_id at index 2.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateStatusStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String {
    val _query: String = "UPDATE conversations SET status = ? WHERE conversation_id = ?"
    return _query
  }
}
