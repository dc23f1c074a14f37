/*
 * Deletes the listed conversations of one account in a single statement. It builds the IN list to
 * match the number of ids and binds each value before executing inside a transaction.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

public class DeleteConversationsByIdsCallable(
  private val dao: ConversationDao_Impl,
  private val conversationIds: List<Long?>,
  private val accountId: AccountId,
) : Callable<Unit> {
  public override fun call() {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        DELETE FROM conversations ")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE  account_id = ? ")
    _stringBuilder.append("\n")
    _stringBuilder.append("               AND conversation_id IN ( ")
    // One placeholder per id. For ids [5, 7] the clause reads IN ( ?,? ), the account id takes
    // index 1 and the ids take indexes 2 and 3.
    val _inputSize: Int = conversationIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(" ) ")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, NeroDatabaseConverter.fromAccountId(accountId))
    _argIndex = 2
    for (_item: Long? in conversationIds) {
      // A null id is bound as NULL, which never equals any conversation_id, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    val _db: RoomDatabase = dao.__db
    // The statement is compiled and bound before the transaction starts; only the execution runs
    // inside it.
    _db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }
}
