/*
 * Reads and writes message_read_info rows, scoped by account and conversation. Every write runs
 * through CoroutinesRoom.execute with the transaction flag set, and the writes written out here
 * open their own transaction, which rolls back if the statement throws. The single insert, the
 * update and the list read pass this DAO to separate helper classes. The two bind methods return
 * Flows that Room re-runs whenever a watched table changes. AccountId values are bound as Long
 * through NeroDatabaseConverter.fromAccountId.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room data-access implementation for the `message_read_info` table.
 */
public class MessageReadInfoDao_Impl(
  __db: RoomDatabase,
) : MessageReadInfoDao(__db) {
  internal val __db: RoomDatabase = __db

  internal val __insertionAdapterOfMessageReadInfoEntity: EntityInsertionAdapter<MessageReadInfoEntity> =
      MessageReadInfoInsertionAdapter(this, __db)

  internal val __preparedStmtOfUpdate: SharedSQLiteStatement = MessageReadInfoUpdateMessageIdStatement(__db)

  private val __preparedStmtOfDeleteByConvoId: SharedSQLiteStatement = MessageReadInfoDeleteStatement(__db)

  private val __preparedStmtOfDeleteByConvoId_1: SharedSQLiteStatement =
      MessageReadInfoDeleteByConversationStatement(__db)

  public override suspend fun insert(entity: MessageReadInfoEntity): Long =
      CoroutinesRoom.execute(__db, true, MessageReadInfoInsertCallable(this, entity))

  /**
   * All entities go in under one transaction, so if any insert throws, the whole list is rolled
   * back.
   */
  public override suspend fun insert(entities: List<MessageReadInfoEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageReadInfoEntity.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(
    accountId: AccountId,
    convoId: Long,
    messageId: List<Long>,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM message_read_info WHERE account_id = ? AND conversation_id = ? AND message_id IN (")
      // One ? is written per id. For three ids the SQL ends IN (?,?,?), and the ids are bound at
      // 3, 4 and 5, after the account at 1 and the conversation at 2.
      appendPlaceholders(_stringBuilder, messageId.size)
      _stringBuilder.append(")")
      // Compiled on each call because the placeholder count follows the list size, unlike the
      // shared statements used by deleteByConvoId.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
      _stmt.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
      _stmt.bindLong(2, convoId)
      var _argIndex: Int = 3
      for (_item: Long in messageId) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun update(
    accountId: AccountId,
    convoId: Long,
    userId: Long,
    messageId: Long,
  ): Unit = CoroutinesRoom.execute(__db, true,
      MessageReadInfoUpdateCallable(this, messageId, convoId, userId, accountId))

  /**
   * Example: message 100 in conversation 7, with read rows for the same account in conversation 7
   * at message ids 98, 100 and 105, gives 2. A message missing for this account gives 0.
   */
  public override fun bindReadInfo(accountId: AccountId, messageId: Long): Flow<Long?> {
    // Counts the readers of the message's conversation whose read position is at or past it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) FROM message INNER JOIN message_read_info " +
        "ON message_read_info.conversation_id = message.conversation_id " +
        "AND message_read_info.message_id >= message.message_id " +
        "AND message.message_id = ? AND message.account_id = ? AND message_read_info.account_id = ?", 3)
    _statement.bindLong(1, messageId)
    // The account id is bound twice, at 2 and 3, so both the message and the read rows are
    // restricted to the same account.
    _statement.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(3, NeroDatabaseConverter.fromAccountId(accountId))
    // The Flow watches both joined tables, so a new message or a changed read position re-runs the
    // count.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("message", "message_read_info"), object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getLong(0) else null
        } finally {
          _cursor.close()
        }
      }

      // The statement is released only when this callable is garbage-collected, not in call,
      // because every re-run of the Flow reuses the same bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun bindReadInfos(accountId: AccountId, convoId: Long): Flow<List<MessageReadInfoEntity>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM message_read_info WHERE account_id = ? AND conversation_id = ?", 2)
    _statement.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
    _statement.bindLong(2, convoId)
    // Only message_read_info is watched, so changes to the message table do not emit a new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("message_read_info"),
        MessageReadInfoListCallable(this, _statement))
  }

  public override suspend fun deleteByConvoId(accountId: AccountId, convoId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The outer finally returns the statement to the SharedSQLiteStatement for reuse, even when
      // the delete or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByConvoId.acquire()
      _stmt.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
      _stmt.bindLong(2, convoId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByConvoId.release(_stmt)
      }
    }
  })

  public override suspend fun deleteByConvoId(convoId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByConvoId_1.acquire()
      // Unlike the overload above, only the conversation id is bound, at index 1, with no account
      // id.
      _stmt.bindLong(1, convoId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByConvoId_1.release(_stmt)
      }
    }
  })
}
