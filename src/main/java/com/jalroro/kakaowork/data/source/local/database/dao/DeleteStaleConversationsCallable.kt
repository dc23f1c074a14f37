/*
 * Deletes an account's conversations that are absent from the given id list and whose update_time
 * is earlier than lastSyncTime. Rows kept by the list, or updated at or after that time, survive.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

public class DeleteStaleConversationsCallable(
  private val dao: ConversationDao_Impl,
  private val conversationIds: List<Long?>,
  private val accountId: AccountId,
  private val lastSyncTime: Int,
) : Callable<Unit> {
  public override fun call() {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        DELETE FROM conversations ")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE  account_id = ? ")
    _stringBuilder.append("\n")
    // For example, ids [5, 7] and lastSyncTime 100 give NOT IN ( ?,? ) AND update_time < ?. This
    // binds the account at index 1, the ids at 2 and 3, and 100 at 4.
    _stringBuilder.append("               AND conversation_id NOT IN ( ")
    val _inputSize: Int = conversationIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(" ) AND update_time < ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, NeroDatabaseConverter.fromAccountId(accountId))
    _argIndex = 2
    for (_item: Long? in conversationIds) {
      // Under SQL's NOT IN rules, a single NULL in the list makes the test unknown for every row,
      // so nothing is deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    // The time goes after all the ids, at index 2 plus the list size.
    _argIndex = 2 + _inputSize
    _stmt.bindLong(_argIndex, lastSyncTime.toLong())
    val _db: RoomDatabase = dao.__db
    _db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }
}
