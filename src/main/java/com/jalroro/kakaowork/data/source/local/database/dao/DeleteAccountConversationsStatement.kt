/*
 * Holds a reusable DELETE that removes every conversations row of one account. The caller binds
 * the account id as its only parameter.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAccountConversationsStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String {
    val _query: String = "DELETE FROM conversations WHERE account_id = ?"
    return _query
  }
}
