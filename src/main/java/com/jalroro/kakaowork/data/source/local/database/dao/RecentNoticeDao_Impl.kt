/*
 * Implements RecentNoticeDao with Room against the recent_notice table, which is keyed here by
 * account and conversation. The init block builds one insertion adapter and one shared update
 * statement that later calls reuse, while each read acquires a fresh RoomSQLiteQuery. Suspending
 * methods hand their work to CoroutinesRoom.execute, and writes run inside explicit transactions.
 * observeRecentNotice instead returns a Flow that reruns its query whenever recent_notice is
 * invalidated. Every statement binds the account through NeroDatabaseConverter.fromAccountId
 * before the conversation id.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal class RecentNoticeDao_Impl(
  db: RoomDatabase
) : RecentNoticeDao() {
  /**
   * The database that every statement, query and transaction in this class runs against; it is set
   * once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert for every entity.
   */
  private val __insertionAdapterOfRecentNoticeEntity: EntityInsertionAdapter<RecentNoticeEntity>

  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  /**
   * Shared update used by removeNewBadge; acquire and release must be paired around each use.
   */
  private val __preparedStmtOfRemoveNewBadge: SharedSQLiteStatement

  init {
    this.__db = db
    // With INSERT OR REPLACE, inserting a notice whose key matches a stored row overwrites that
    // row instead of failing, so calling insert again for the same account and conversation acts
    // as an update.
    this.__insertionAdapterOfRecentNoticeEntity = object : EntityInsertionAdapter<RecentNoticeEntity>(db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `recent_notice` (`account_id`,`conversation_id`,`notice_id`,`text`,`source_message_id`,`create_time`,`notice_fold`,`is_new`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds eight placeholders in the column order of the query. A null text or noticeFold is
      // bound as SQL NULL, and isNew is stored as an integer, so true becomes 1 and false becomes
      // 0.
      protected override fun bind(statement: SupportSQLiteStatement, entity: RecentNoticeEntity) {
        val _tmp: Long
        _tmp = with(NeroDatabaseConverter) { fromAccountId(entity.accountId) }
        statement.bindLong(1, _tmp)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.noticeId)
        if (entity.text == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.text)
        }
        statement.bindLong(5, entity.sourceMessageId)
        // createTime is an Int that is widened to Long for binding; the reads below get it back
        // with getInt.
        statement.bindLong(6, entity.createTime.toLong())
        if (entity.noticeFold == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.noticeFold)
        }
        val _tmp_1: Int
        _tmp_1 = if (entity.isNew) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
      }
    }
    // Sets is_new to 0 on every row matching the account and conversation. Running it on a row
    // that is already cleared leaves that row unchanged.
    this.__preparedStmtOfRemoveNewBadge = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String =
          "UPDATE recent_notice SET is_new = 0 WHERE account_id = ? AND conversation_id = ?"
    }
  }

  /**
   * Reads the notice for one account and conversation once, through CoroutinesRoom.execute outside
   * a transaction, and returns null when no row matches.
   */
  public override suspend fun getRecentNotice(accountId: AccountId, conversationId: Long): RecentNoticeEntity? {
    // Acquired from Room's pool with two argument slots and released in the finally below once
    // this single read is done.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recent_notice WHERE account_id = ? AND conversation_id = ?", 2)
    var _argIndex: Int = 1
    val _tmp: Long
    _tmp = with(NeroDatabaseConverter) { fromAccountId(accountId) }
    _statement.bindLong(_argIndex, _tmp)
    _argIndex = 2
    _statement.bindLong(_argIndex, conversationId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<RecentNoticeEntity?> {
      public override fun call(): RecentNoticeEntity? {
        // Columns are resolved by name, so the column order of SELECT * does not matter; a missing
        // column throws.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfNoticeId: Int = getColumnIndexOrThrow(_cursor, "notice_id")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor, "source_message_id")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfNoticeFold: Int = getColumnIndexOrThrow(_cursor, "notice_fold")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "is_new")
          var _result: RecentNoticeEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId?
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpConversationId: Long
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
            val _tmpNoticeId: Long
            _tmpNoticeId = _cursor.getLong(_cursorIndexOfNoticeId)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpSourceMessageId: Long
            _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            val _tmpCreateTime: Int
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime)
            val _tmpNoticeFold: String?
            if (_cursor.isNull(_cursorIndexOfNoticeFold)) {
              _tmpNoticeFold = null
            } else {
              _tmpNoticeFold = _cursor.getString(_cursorIndexOfNoticeFold)
            }
            val _tmpIsNew: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
            // Any nonzero stored value counts as true: 1 becomes true and 0 becomes false.
            _tmpIsNew = _tmp_2 != 0
            _result = RecentNoticeEntity(_tmpAccountId,_tmpConversationId,_tmpNoticeId,_tmpText!!,_tmpSourceMessageId,_tmpCreateTime,_tmpNoticeFold!!,_tmpIsNew)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The statement serves only this one read, so it goes back to the pool along with the
          // cursor.
          _statement.release()
        }
      }
    })
  }

  /**
   * Runs the insert through CoroutinesRoom.execute with inTransaction set to true and also opens
   * an explicit transaction. It returns the id from insertAndReturnId; if the insert throws,
   * endTransaction runs without success and the insert is rolled back.
   */
  public override suspend fun insert(entity: RecentNoticeEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfRecentNoticeEntity.insertAndReturnId(entity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns a Flow that emits the current notice, or null, and emits again each time Room reports
   * that recent_notice changed. The arguments are bound once here and reused on every rerun.
   */
  public override fun observeRecentNotice(accountId: AccountId, conversationId: Long): Flow<RecentNoticeEntity?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recent_notice WHERE account_id = ? AND conversation_id = ?", 2)
    var _argIndex: Int = 1
    val _tmp: Long
    _tmp = with(NeroDatabaseConverter) { fromAccountId(accountId) }
    _statement.bindLong(_argIndex, _tmp)
    _argIndex = 2
    _statement.bindLong(_argIndex, conversationId)
    // Only writes to the tables named here trigger a rerun; changes to any other table do not
    // refresh this Flow.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("recent_notice"), object : Callable<RecentNoticeEntity?> {
      public override fun call(): RecentNoticeEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfNoticeId: Int = getColumnIndexOrThrow(_cursor, "notice_id")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor, "source_message_id")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfNoticeFold: Int = getColumnIndexOrThrow(_cursor, "notice_fold")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "is_new")
          var _result: RecentNoticeEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId?
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpConversationId: Long
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
            val _tmpNoticeId: Long
            _tmpNoticeId = _cursor.getLong(_cursorIndexOfNoticeId)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpSourceMessageId: Long
            _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            val _tmpCreateTime: Int
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime)
            val _tmpNoticeFold: String?
            if (_cursor.isNull(_cursorIndexOfNoticeFold)) {
              _tmpNoticeFold = null
            } else {
              _tmpNoticeFold = _cursor.getString(_cursorIndexOfNoticeFold)
            }
            val _tmpIsNew: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
            _tmpIsNew = _tmp_2 != 0
            _result = RecentNoticeEntity(_tmpAccountId,_tmpConversationId,_tmpNoticeId,_tmpText!!,_tmpSourceMessageId,_tmpCreateTime,_tmpNoticeFold!!,_tmpIsNew)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed, because the query is run again on each emission; unlike
          // getRecentNotice, the statement stays bound.
          _cursor.close()
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Clears the new flag through the shared statement inside a transaction. Nothing is returned,
   * and matching no row is not treated as an error.
   */
  public override suspend fun removeNewBadge(accountId: AccountId, conversationId: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement; the release in the outer finally lets the
      // next caller use it even if binding or the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfRemoveNewBadge.acquire()
      var _argIndex: Int = 1
      val _tmp: Long
      _tmp = with(NeroDatabaseConverter) { fromAccountId(accountId) }
      _stmt.bindLong(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, conversationId)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of changed rows, and that count is not used
          // here.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRemoveNewBadge.release(_stmt)
      }
    }
  })
}
