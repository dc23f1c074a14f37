/*
 * Stores and reads outgoing chat messages in the send_message table through Room, turning each
 * SendMessageEntity into a row of 14 columns and back. The constructor creates one insertion
 * adapter and a set of shared fixed-SQL statement holders. Each write method runs on Room's write
 * path inside a transaction: it binds its arguments, executes, and releases any shared statement
 * in a finally block. Reads build a RoomSQLiteQuery, walk a cursor and map each row by column
 * name, decoding enum columns from their constant names and JSON columns through
 * NeroDatabaseConverter. The observe methods return Flows that re-run their query whenever
 * send_message changes, while the get methods run their query once.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UploadedInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room DAO implementation over send_message. Every method funnels through CoroutinesRoom, which
 * moves the work off the caller and, for writes, onto the transaction path.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class SendMessageDao_Impl(
  __db: RoomDatabase
) : SendMessageDao(__db) {
  /**
   * Database that every statement, query and transaction in this class runs against; the same
   * instance is handed to the insertion adapter and to each statement holder in init.
   */
  val __db: RoomDatabase

  /**
   * Converter instance whose objectMapper writes attachments and uploaded_info as JSON strings and
   * whose toUriInfo and toUploadedInfo read them back. The account id conversion is called on the
   * NeroDatabaseConverter class itself, not on this instance.
   */
  val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  /**
   * Writes one SendMessageEntity per call, binding all 14 columns in the order its INSERT
   * statement lists them.
   */
  val __insertionAdapterOfSendMessageEntity: EntityInsertionAdapter<SendMessageEntity>

  /**
   * Holds the DELETE by request_id; used by delete(requestId).
   */
  val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Holds the DELETE by state and conversation_id, in that placeholder order; used by
   * delete(convoId, state).
   */
  val __preparedStmtOfDelete_1: SharedSQLiteStatement

  /**
   * Holds the DELETE by conversation_id alone; used by delete(convoId).
   */
  val __preparedStmtOfDelete_2: SharedSQLiteStatement

  /**
   * Holds the DELETE by account_id; used by deleteAll.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Holds the UPDATE that changes only state by request_id; used by the two-argument updateState.
   */
  val __preparedStmtOfUpdateState: SharedSQLiteStatement

  /**
   * Holds the UPDATE that sets state and uploaded_info together; used by the three-argument
   * updateState.
   */
  val __preparedStmtOfUpdateState_1: SharedSQLiteStatement

  /**
   * Holds the UPDATE that turns SENDING rows into FAILED; it has no placeholders.
   */
  val __preparedStmtOfSetFailedAllSendingMessage: SharedSQLiteStatement

  /**
   * Holds the UPDATE that turns TRANSCODING rows into FAILED; it has no placeholders.
   */
  val __preparedStmtOfSetFailedAllTranscodingMessage: SharedSQLiteStatement

  /**
   * Holds the UPDATE that replaces the attachments JSON by request_id; used by
   * updateUploadFailFileSize.
   */
  val __preparedStmtOfUpdateUploadFailFileSize: SharedSQLiteStatement

  /**
   * Holds the DELETE of all SENT rows; it has no placeholders.
   */
  val __preparedStmtOfDeleteAllSentMessage: SharedSQLiteStatement

  /**
   * Creates each statement holder once. Every later call acquires a statement from its holder,
   * binds it and releases it, so the SQL text lives in one place per operation.
   */
  init {
    // Assigned first because the adapter and holders below are all built on this database.
    this.__db = __db
    // The adapter's bind() fills placeholders by position, so any column added to the INSERT text
    // must get a matching bind at the same index.
    this.__insertionAdapterOfSendMessageEntity = object : EntityInsertionAdapter<SendMessageEntity>(__db) {
      // OR REPLACE means an entity whose primary or unique key clashes with an existing row
      // replaces that row instead of failing, so inserting the same message again overwrites it.
      // The 14 placeholders are numbered 1 to 14 in the listed column order.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `send_message` (`request_id`,`account_id`,`conversation_id`,`type`,`request_type`,`text`,`blind_text`,`emoticon`,`created_at`,`source_message_id`,`source_user_id`,`attachments`,`state`,`uploaded_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable text and number fields get bindNull, so the column stores SQL NULL and the
      // readers turn it back into Kotlin null.
      override fun bind(stmt: SupportSQLiteStatement, value: SendMessageEntity) {
        // request_id is bound as NULL when absent, but every reader forces it non-null, so such a
        // row cannot be read back.
        if (value.requestId == null) {
          stmt.bindNull(1)
        } else {
          stmt.bindString(1, value.requestId)
        }
        // account_id stores the long that fromAccountId produces. The readers rebuild it with
        // AccountId(long), so the two conversions must stay inverse of each other.
        stmt.bindLong(2,
            NeroDatabaseConverter.fromAccountId(value.accountId))
        // convoId and, below, createAt are non-null longs and are bound directly.
        stmt.bindLong(3, value.convoId)
        // type is bound as NULL when absent, but the readers require it to be non-null when
        // mapping the row.
        if (value.type == null) {
          stmt.bindNull(4)
        } else {
          stmt.bindString(4, value.type)
        }
        // request_type stores the enum constant's name; for example, RequestType.IMAGE_BUNDLE
        // becomes 'IMAGE_BUNDLE'. The readers map the same strings back, so renaming a constant
        // means changing both sides and the rows already stored. The when has no else branch, so a
        // new RequestType constant will not compile until it gets a branch here.
        val _tmp: String = when (value.requestType) {
          RequestType.TEXT -> "TEXT"
          RequestType.IMAGE -> "IMAGE"
          RequestType.VIDEO -> "VIDEO"
          RequestType.FILE -> "FILE"
          RequestType.IMAGE_BUNDLE -> "IMAGE_BUNDLE"
          RequestType.LONG_TEXT -> "LONG_TEXT"
        }
        // Bound as a plain string, never NULL, because _tmp is always set by the exhaustive when.
        stmt.bindString(5, _tmp)
        if (value.text == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, value.text)
        }
        if (value.blindText == null) {
          stmt.bindNull(7)
        } else {
          stmt.bindString(7, value.blindText)
        }
        if (value.emoticon == null) {
          stmt.bindNull(8)
        } else {
          stmt.bindString(8, value.emoticon)
        }
        // created_at is later the second sort key of the list queries.
        stmt.bindLong(9, value.createAt)
        // sourceMessageId and sourceUserId are optional; null stores SQL NULL and reads back as
        // null.
        if (value.sourceMessageId == null) {
          stmt.bindNull(10)
        } else {
          stmt.bindLong(10, value.sourceMessageId)
        }
        if (value.sourceUserId == null) {
          stmt.bindNull(11)
        } else {
          stmt.bindLong(11, value.sourceUserId)
        }
        // Attachments are always bound as a JSON string, never NULL, which matches the readers,
        // since they require a non-null attachments column.
        val _tmpAttachments: String =
            this@SendMessageDao_Impl.__neroDatabaseConverter.objectMapper.writeValueAsString(value.attachments)
        stmt.bindString(12, _tmpAttachments)
        // state uses the same name mapping that the SQL literals 'SENDING', 'TRANSCODING',
        // 'FAILED' and 'SENT' in the other statements compare against.
        stmt.bindString(13, __State_enumToString(value.state))
        // A null uploadedInfoEntity skips serialisation and is stored as SQL NULL; the readers
        // pass that NULL on to toUploadedInfo.
        val _tmpUploadedInfo: String? =
            value.uploadedInfoEntity?.let{this@SendMessageDao_Impl.__neroDatabaseConverter.objectMapper.writeValueAsString(it)}
        if (_tmpUploadedInfo == null) {
          stmt.bindNull(14)
        } else {
          stmt.bindString(14, _tmpUploadedInfo)
        }
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM send_message WHERE request_id = ?"
    }
    this.__preparedStmtOfDelete_1 = object : SharedSQLiteStatement(__db) {
      // Placeholder 1 is state and placeholder 2 is conversation_id, the reverse of the parameter
      // order of delete(convoId, state).
      override fun createQuery(): String = "DELETE FROM send_message WHERE state = ? AND conversation_id = ?"
    }
    this.__preparedStmtOfDelete_2 = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM send_message WHERE conversation_id = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM send_message WHERE account_id = ?"
    }
    this.__preparedStmtOfUpdateState = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "UPDATE send_message SET state = ? WHERE request_id = ?"
    }
    this.__preparedStmtOfUpdateState_1 = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "UPDATE send_message SET state = ?, uploaded_info = ? WHERE request_id = ?"
    }
    this.__preparedStmtOfSetFailedAllSendingMessage = object : SharedSQLiteStatement(__db) {
      // Compares the stored state name across every account and conversation; with no
      // placeholders, acquire needs no binding.
      override fun createQuery(): String = "UPDATE send_message SET state = 'FAILED' WHERE state = 'SENDING'"
    }
    this.__preparedStmtOfSetFailedAllTranscodingMessage = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "UPDATE send_message SET state = 'FAILED' WHERE state = 'TRANSCODING'"
    }
    this.__preparedStmtOfUpdateUploadFailFileSize = object : SharedSQLiteStatement(__db) {
      // Replaces the whole attachments JSON of the row; single entries cannot be updated on their
      // own.
      override fun createQuery(): String = "UPDATE send_message SET attachments = ? WHERE request_id = ?"
    }
    this.__preparedStmtOfDeleteAllSentMessage = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM send_message WHERE state = 'SENT'"
    }
  }

  /**
   * Deletes rows with this request id and returns the number removed. A null id binds SQL NULL,
   * and because request_id = NULL is never true in SQL, nothing is deleted and 0 is returned.
   */
  public override suspend fun delete(requestId: String?): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // acquire hands out the holder's statement. The outer finally releases it even when
      // execution throws, so the next caller of this holder can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      // Binding happens before the transaction opens; the statement keeps these values until it is
      // released.
      if (requestId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, requestId)
      }
      try {
        // setTransactionSuccessful is reached only if executeUpdateDelete returns, so an exception
        // lets endTransaction roll the delete back.
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns how many rows the DELETE touched, which becomes the
          // method's result.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          // endTransaction runs on both paths and commits only if the transaction was marked
          // successful.
          __db.endTransaction()
        }
      } finally {
        // Released after the transaction has ended, so the statement is never handed to another
        // caller while it is still executing.
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Deletes all rows whose request_id is in the list and returns how many were removed. The length
   * of the IN list depends on the argument, so the SQL is built on each call instead of coming
   * from a shared holder. For example, three ids give 'DELETE FROM send_message WHERE request_id
   * IN (?,?,?)' with bindings 1 to 3.
   */
  public override suspend fun delete(requestIds: ArrayList<String>): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM send_message WHERE request_id IN (")
      val _inputSize: Int = requestIds.size
      // appendPlaceholders writes one '?' per id, separated by commas, so placeholder count and
      // list size always agree.
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled on each call from the SQL just built, because its placeholder count changes from
      // call to call.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: String in requestIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _item)
        }
        // The index advances once per id, so the n-th id in the list fills the n-th placeholder.
        _argIndex++
      }
      // All ids are removed in one statement inside one transaction, so either all matching rows
      // go or none do.
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes every row of the conversation, regardless of state or account, and returns the count.
   */
  public override suspend fun delete(convoId: Long): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // Uses the conversation-only holder, __preparedStmtOfDelete_2, not _1.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete_2.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, convoId)
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete_2.release(_stmt)
      }
    }
  })

  /**
   * Deletes the rows of one conversation that are in the given state, for example only the FAILED
   * ones, and returns the count.
   */
  public override suspend fun delete(convoId: Long, state: State): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete_1.acquire()
      var _argIndex: Int = 1
      // Because the SQL names state first, index 1 gets the state name and index 2 the
      // conversation id, though the parameters come in the opposite order.
      _stmt.bindString(_argIndex, __State_enumToString(state))
      _argIndex = 2
      _stmt.bindLong(_argIndex, convoId)
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete_1.release(_stmt)
      }
    }
  })

  /**
   * Removes every row of the account, across all conversations and states. The row count from the
   * DELETE is dropped and nothing is returned.
   */
  public override suspend fun deleteAll(accountId: AccountId) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        var _argIndex: Int = 1
        // Bound with the same fromAccountId conversion that insert used, so the comparison is made
        // against the same long that was stored.
        _stmt.bindLong(_argIndex,
            NeroDatabaseConverter.fromAccountId(accountId))
        try {
          __db.beginTransaction()
          try {
            // The affected-row count is ignored here, unlike in the delete overloads.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt)
        }
      }
    })
  }

  /**
   * Deletes the SENT rows of every account and conversation; rows in any other state stay.
   */
  public override suspend fun deleteAllSentMessage() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllSentMessage.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteAllSentMessage.release(_stmt)
        }
      }
    })
  }

  /**
   * Returns a Flow of the conversation's messages in the given states. The query and its bindings
   * are built once here, outside the Flow, and the same RoomSQLiteQuery is re-run each time Room
   * reports a change to send_message, so each emission reflects the table at that moment.
   */
  public override fun observeMessages(
    accountId: AccountId,
    convoId: Long,
    states: List<State>
  ): Flow<List<SendMessageEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM send_message WHERE account_id = ? AND conversation_id = ?")
    _stringBuilder.append(" AND state IN (")
    val _inputSize: Int = states.size
    // Writes one '?' per requested state; states [SENDING, FAILED] give 'state IN (?,?)'.
    appendPlaceholders(_stringBuilder, _inputSize)
    // state DESC sorts the stored names as text, not by enum order. With plain byte comparison the
    // order is TRANSCODING, SENT, SENDING, FAILED, CREATED, COMPOSING, and within one state older
    // rows come first by created_at.
    _stringBuilder.append(") ORDER BY state DESC, created_at ASC")
    val _sql: String = _stringBuilder.toString()
    // Two fixed placeholders plus one per state. With states [SENDING, FAILED] this is 4, and the
    // two names fill indexes 3 and 4.
    val _argCount: Int = 2 + _inputSize
    // acquire takes a pooled query object sized for _argCount bindings. It has to be released once
    // it is no longer used, which for this Flow happens in finalize below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Account first and conversation second, matching the order of the WHERE clause.
    _statement.bindLong(_argIndex,
        NeroDatabaseConverter.fromAccountId(accountId))
    _argIndex = 2
    _statement.bindLong(_argIndex, convoId)
    // State bindings start at 3, right after the two fixed placeholders.
    _argIndex = 3
    for (_item: State in states) {
      _statement.bindString(_argIndex, __State_enumToString(_item))
      _argIndex++
    }
    // false means the query runs without a transaction. The table array names what Room watches,
    // so writes to other tables do not re-run this query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("send_message"), object : Callable<List<SendMessageEntity>> {
      public override fun call(): List<SendMessageEntity> {
        // Each run opens a new cursor on the shared statement and closes it in the finally below,
        // so no cursor outlives one emission.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per run, not per row.
          // getColumnIndexOrThrow throws if a column is missing from the result, so dropping or
          // renaming a column breaks every reader in this class.
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRequestType: Int = getColumnIndexOrThrow(_cursor,
              "request_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfBlindText: Int = getColumnIndexOrThrow(_cursor, "blind_text")
          val _cursorIndexOfEmoticon: Int = getColumnIndexOrThrow(_cursor, "emoticon")
          val _cursorIndexOfCreateAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor,
              "source_message_id")
          val _cursorIndexOfSourceUserId: Int = getColumnIndexOrThrow(_cursor,
              "source_user_id")
          val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor,
              "attachments")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfUploadedInfo: Int = getColumnIndexOrThrow(_cursor,
              "uploaded_info")
          // Sized from getCount so the list does not grow while filling; an empty cursor yields an
          // empty list, never null.
          val _result: MutableList<SendMessageEntity> = ArrayList<SendMessageEntity>(_cursor.getCount())
          // moveToNext starts before the first row, so the loop sees every row exactly once and
          // skips the body when there are none.
          while (_cursor.moveToNext()) {
            val _item: SendMessageEntity
            val _tmpRequestId: String?
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
            }
            // account_id is read as a long and wrapped back into AccountId, the reverse of
            // fromAccountId in the insert.
            val _tmpAccountId: AccountId
            val _tmpAccountId_1: Long
            _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmpAccountId_1)
            val _tmpConvoId: Long
            _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpRequestType: RequestType
            val _tmp: String
            // request_type is read without a null check, because the insert always binds a name.
            _tmp = _cursor.getString(_cursorIndexOfRequestType)
            // An unrecognised request_type string throws IllegalArgumentException and fails the
            // whole read, not just this row.
            _tmpRequestType = when (_tmp) {
              "TEXT" -> RequestType.TEXT
              "IMAGE" -> RequestType.IMAGE
              "VIDEO" -> RequestType.VIDEO
              "FILE" -> RequestType.FILE
              "IMAGE_BUNDLE" -> RequestType.IMAGE_BUNDLE
              "LONG_TEXT" -> RequestType.LONG_TEXT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
            }
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpBlindText: String?
            if (_cursor.isNull(_cursorIndexOfBlindText)) {
              _tmpBlindText = null
            } else {
              _tmpBlindText = _cursor.getString(_cursorIndexOfBlindText)
            }
            val _tmpEmoticon: String?
            if (_cursor.isNull(_cursorIndexOfEmoticon)) {
              _tmpEmoticon = null
            } else {
              _tmpEmoticon = _cursor.getString(_cursorIndexOfEmoticon)
            }
            val _tmpCreateAt: Long
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt)
            val _tmpSourceMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
              _tmpSourceMessageId = null
            } else {
              _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            }
            val _tmpSourceUserId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
              _tmpSourceUserId = null
            } else {
              _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
            }
            // attachments is read as nullable, but the next step forces it non-null.
            val _tmpAttachments: List<UriInfo>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachments)
            }
            // A NULL attachments column makes !! throw NullPointerException. Rows written by
            // insert always carry a JSON string here, so toUriInfo receives one.
            _tmpAttachments = __neroDatabaseConverter.toUriInfo(_tmp_1!!)
            val _tmpState: State
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            // Reverse of __State_enumToString. A state name outside these six throws and aborts
            // the read, as the request_type mapping does.
            _tmpState = when (_tmp_2) {
              "COMPOSING" -> State.COMPOSING
              "CREATED" -> State.CREATED
              "TRANSCODING" -> State.TRANSCODING
              "SENDING" -> State.SENDING
              "FAILED" -> State.FAILED
              "SENT" -> State.SENT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2)
            }
            // uploaded_info is the only JSON column allowed to be NULL on read.
            val _tmpUploadedInfoEntity: UploadedInfoEntity?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadedInfo)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadedInfo)
            }
            // toUploadedInfo receives null for a NULL column, whereas toUriInfo above only ever
            // receives a non-null string.
            _tmpUploadedInfoEntity = __neroDatabaseConverter.toUploadedInfo(_tmp_3)
            // request_id and type are read as nullable but must be non-null here; a NULL in either
            // makes !! throw NullPointerException.
            _item = SendMessageEntity(_tmpRequestId!!, _tmpAccountId, _tmpConvoId, _tmpType!!,
                _tmpRequestType, _tmpText, _tmpBlindText, _tmpEmoticon, _tmpCreateAt,
                _tmpSourceMessageId, _tmpSourceUserId, _tmpAttachments, _tmpState, _tmpUploadedInfoEntity)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled query when this Callable is garbage collected. The Flow may re-run the
      // query at any time, so there is no single last call after which it could be released.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs the same query as observeMessages once and returns its rows in the same order, or an
   * empty list when nothing matches.
   */
  public override suspend fun getMessages(
    accountId: AccountId,
    convoId: Long,
    states: List<State>
  ): List<SendMessageEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM send_message WHERE account_id = ? AND conversation_id = ?")
    _stringBuilder.append(" AND state IN (")
    val _inputSize: Int = states.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY state DESC, created_at ASC")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 2 + _inputSize
    // The bindings follow the same layout as in observeMessages: account, conversation, then one
    // state name per index from 3.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex,
        NeroDatabaseConverter.fromAccountId(accountId))
    _argIndex = 2
    _statement.bindLong(_argIndex, convoId)
    _argIndex = 3
    for (_item: State in states) {
      _statement.bindString(_argIndex, __State_enumToString(_item))
      _argIndex++
    }
    // false skips the transaction. The CancellationSignal lets Room cancel the running query when
    // the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<SendMessageEntity>> {
      public override fun call(): List<SendMessageEntity> {
        // The cursor is closed in the finally below, even if a row fails to map.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRequestType: Int = getColumnIndexOrThrow(_cursor,
              "request_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfBlindText: Int = getColumnIndexOrThrow(_cursor, "blind_text")
          val _cursorIndexOfEmoticon: Int = getColumnIndexOrThrow(_cursor, "emoticon")
          val _cursorIndexOfCreateAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor,
              "source_message_id")
          val _cursorIndexOfSourceUserId: Int = getColumnIndexOrThrow(_cursor,
              "source_user_id")
          val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor,
              "attachments")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfUploadedInfo: Int = getColumnIndexOrThrow(_cursor,
              "uploaded_info")
          // The row mapping below is the same as in observeMessages; a change to one column's
          // conversion has to be repeated in all four readers.
          val _result: MutableList<SendMessageEntity> = ArrayList<SendMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SendMessageEntity
            val _tmpRequestId: String?
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
            }
            val _tmpAccountId: AccountId
            val _tmpAccountId_1: Long
            _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmpAccountId_1)
            val _tmpConvoId: Long
            _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpRequestType: RequestType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfRequestType)
            _tmpRequestType = when (_tmp) {
              "TEXT" -> RequestType.TEXT
              "IMAGE" -> RequestType.IMAGE
              "VIDEO" -> RequestType.VIDEO
              "FILE" -> RequestType.FILE
              "IMAGE_BUNDLE" -> RequestType.IMAGE_BUNDLE
              "LONG_TEXT" -> RequestType.LONG_TEXT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
            }
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpBlindText: String?
            if (_cursor.isNull(_cursorIndexOfBlindText)) {
              _tmpBlindText = null
            } else {
              _tmpBlindText = _cursor.getString(_cursorIndexOfBlindText)
            }
            val _tmpEmoticon: String?
            if (_cursor.isNull(_cursorIndexOfEmoticon)) {
              _tmpEmoticon = null
            } else {
              _tmpEmoticon = _cursor.getString(_cursorIndexOfEmoticon)
            }
            val _tmpCreateAt: Long
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt)
            val _tmpSourceMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
              _tmpSourceMessageId = null
            } else {
              _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            }
            val _tmpSourceUserId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
              _tmpSourceUserId = null
            } else {
              _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
            }
            val _tmpAttachments: List<UriInfo>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachments)
            }
            // As in every reader, a NULL attachments column throws here.
            _tmpAttachments = __neroDatabaseConverter.toUriInfo(_tmp_1!!)
            val _tmpState: State
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = when (_tmp_2) {
              "COMPOSING" -> State.COMPOSING
              "CREATED" -> State.CREATED
              "TRANSCODING" -> State.TRANSCODING
              "SENDING" -> State.SENDING
              "FAILED" -> State.FAILED
              "SENT" -> State.SENT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2)
            }
            val _tmpUploadedInfoEntity: UploadedInfoEntity?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadedInfo)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadedInfo)
            }
            _tmpUploadedInfoEntity = __neroDatabaseConverter.toUploadedInfo(_tmp_3)
            // Every column is passed in constructor order; request_id and type are forced
            // non-null.
            _item = SendMessageEntity(_tmpRequestId!!, _tmpAccountId, _tmpConvoId, _tmpType!!,
                _tmpRequestType, _tmpText, _tmpBlindText, _tmpEmoticon, _tmpCreateAt,
                _tmpSourceMessageId, _tmpSourceUserId, _tmpAttachments, _tmpState, _tmpUploadedInfoEntity)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Unlike the Flow version, this query runs once, so the pooled query is released
          // straight after the cursor closes.
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the row with this request id, or null while none exists, and emits again whenever
   * send_message changes, including changes to other rows. A null id binds SQL NULL, which matches
   * no row, so that Flow only emits null.
   */
  public override fun observeMessage(requestId: String?): Flow<SendMessageEntity?> {
    val _sql: String = "SELECT * FROM send_message WHERE request_id = ?"
    // One placeholder for the request id; the pooled query lives as long as the returned Flow's
    // Callable.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (requestId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, requestId)
    }
    // Room watches the whole table, so an update to any message triggers a new lookup of this one.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("send_message"), object : Callable<SendMessageEntity?> {
      public override fun call(): SendMessageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRequestType: Int = getColumnIndexOrThrow(_cursor,
              "request_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfBlindText: Int = getColumnIndexOrThrow(_cursor, "blind_text")
          val _cursorIndexOfEmoticon: Int = getColumnIndexOrThrow(_cursor, "emoticon")
          val _cursorIndexOfCreateAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor,
              "source_message_id")
          val _cursorIndexOfSourceUserId: Int = getColumnIndexOrThrow(_cursor,
              "source_user_id")
          val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor,
              "attachments")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfUploadedInfo: Int = getColumnIndexOrThrow(_cursor,
              "uploaded_info")
          // Only the first row is mapped when moveToFirst succeeds; any further matching rows are
          // ignored.
          val _result: SendMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpRequestId: String?
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
            }
            val _tmpAccountId: AccountId
            val _tmpAccountId_1: Long
            _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmpAccountId_1)
            val _tmpConvoId: Long
            _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpRequestType: RequestType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfRequestType)
            _tmpRequestType = when (_tmp) {
              "TEXT" -> RequestType.TEXT
              "IMAGE" -> RequestType.IMAGE
              "VIDEO" -> RequestType.VIDEO
              "FILE" -> RequestType.FILE
              "IMAGE_BUNDLE" -> RequestType.IMAGE_BUNDLE
              "LONG_TEXT" -> RequestType.LONG_TEXT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
            }
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpBlindText: String?
            if (_cursor.isNull(_cursorIndexOfBlindText)) {
              _tmpBlindText = null
            } else {
              _tmpBlindText = _cursor.getString(_cursorIndexOfBlindText)
            }
            val _tmpEmoticon: String?
            if (_cursor.isNull(_cursorIndexOfEmoticon)) {
              _tmpEmoticon = null
            } else {
              _tmpEmoticon = _cursor.getString(_cursorIndexOfEmoticon)
            }
            val _tmpCreateAt: Long
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt)
            val _tmpSourceMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
              _tmpSourceMessageId = null
            } else {
              _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            }
            val _tmpSourceUserId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
              _tmpSourceUserId = null
            } else {
              _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
            }
            val _tmpAttachments: List<UriInfo>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachments)
            }
            _tmpAttachments = __neroDatabaseConverter.toUriInfo(_tmp_1!!)
            val _tmpState: State
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = when (_tmp_2) {
              "COMPOSING" -> State.COMPOSING
              "CREATED" -> State.CREATED
              "TRANSCODING" -> State.TRANSCODING
              "SENDING" -> State.SENDING
              "FAILED" -> State.FAILED
              "SENT" -> State.SENT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2)
            }
            val _tmpUploadedInfoEntity: UploadedInfoEntity?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadedInfo)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadedInfo)
            }
            _tmpUploadedInfoEntity = __neroDatabaseConverter.toUploadedInfo(_tmp_3)
            // Built with the same conversions as the list readers, so the same NULL and
            // unknown-name rules apply.
            _result = SendMessageEntity(_tmpRequestId!!, _tmpAccountId, _tmpConvoId, _tmpType!!,
                _tmpRequestType, _tmpText, _tmpBlindText, _tmpEmoticon, _tmpCreateAt,
                _tmpSourceMessageId, _tmpSourceUserId, _tmpAttachments, _tmpState, _tmpUploadedInfoEntity)
          } else {
            // No matching row yields null, not an exception.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Same release-on-collection rule as in observeMessages, since this query is also re-run on
      // each table change.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-time lookup with the same mapping as observeMessage; returns null when no row matches or
   * the id is null.
   */
  public override suspend fun getMessage(requestId: String?): SendMessageEntity? {
    val _sql: String = "SELECT * FROM send_message WHERE request_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (requestId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, requestId)
    }
    // Runs once without a transaction and can be cancelled through the CancellationSignal.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<SendMessageEntity?> {
      public override fun call(): SendMessageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRequestType: Int = getColumnIndexOrThrow(_cursor,
              "request_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfBlindText: Int = getColumnIndexOrThrow(_cursor, "blind_text")
          val _cursorIndexOfEmoticon: Int = getColumnIndexOrThrow(_cursor, "emoticon")
          val _cursorIndexOfCreateAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor,
              "source_message_id")
          val _cursorIndexOfSourceUserId: Int = getColumnIndexOrThrow(_cursor,
              "source_user_id")
          val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor,
              "attachments")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfUploadedInfo: Int = getColumnIndexOrThrow(_cursor,
              "uploaded_info")
          val _result: SendMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpRequestId: String?
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
            }
            val _tmpAccountId: AccountId
            val _tmpAccountId_1: Long
            _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmpAccountId_1)
            val _tmpConvoId: Long
            _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpRequestType: RequestType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfRequestType)
            _tmpRequestType = when (_tmp) {
              "TEXT" -> RequestType.TEXT
              "IMAGE" -> RequestType.IMAGE
              "VIDEO" -> RequestType.VIDEO
              "FILE" -> RequestType.FILE
              "IMAGE_BUNDLE" -> RequestType.IMAGE_BUNDLE
              "LONG_TEXT" -> RequestType.LONG_TEXT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
            }
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpBlindText: String?
            if (_cursor.isNull(_cursorIndexOfBlindText)) {
              _tmpBlindText = null
            } else {
              _tmpBlindText = _cursor.getString(_cursorIndexOfBlindText)
            }
            val _tmpEmoticon: String?
            if (_cursor.isNull(_cursorIndexOfEmoticon)) {
              _tmpEmoticon = null
            } else {
              _tmpEmoticon = _cursor.getString(_cursorIndexOfEmoticon)
            }
            val _tmpCreateAt: Long
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt)
            val _tmpSourceMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
              _tmpSourceMessageId = null
            } else {
              _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            }
            val _tmpSourceUserId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
              _tmpSourceUserId = null
            } else {
              _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
            }
            val _tmpAttachments: List<UriInfo>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachments)
            }
            _tmpAttachments = __neroDatabaseConverter.toUriInfo(_tmp_1!!)
            val _tmpState: State
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = when (_tmp_2) {
              "COMPOSING" -> State.COMPOSING
              "CREATED" -> State.CREATED
              "TRANSCODING" -> State.TRANSCODING
              "SENDING" -> State.SENDING
              "FAILED" -> State.FAILED
              "SENT" -> State.SENT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2)
            }
            val _tmpUploadedInfoEntity: UploadedInfoEntity?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadedInfo)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadedInfo)
            }
            _tmpUploadedInfoEntity = __neroDatabaseConverter.toUploadedInfo(_tmp_3)
            _result = SendMessageEntity(_tmpRequestId!!, _tmpAccountId, _tmpConvoId, _tmpType!!,
                _tmpRequestType, _tmpText, _tmpBlindText, _tmpEmoticon, _tmpCreateAt,
                _tmpSourceMessageId, _tmpSourceUserId, _tmpAttachments, _tmpState, _tmpUploadedInfoEntity)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released right after this single run, since no Flow keeps the query alive.
          _statement.release()
        }
      }
    })
  }

  /**
   * The query filters on state alone, so it returns every TRANSCODING row of every account and
   * conversation.
   */
  public override suspend fun getTranscodingSendFailMessages(): List<SendMessageEntity> {
    val _sql: String = "SELECT * FROM send_message WHERE state = 'TRANSCODING'"
    // Zero bindings, because the state is a literal in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Same one-time execution as getMessages; the result list is empty when no row is in
    // TRANSCODING.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<SendMessageEntity>> {
      public override fun call(): List<SendMessageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRequestType: Int = getColumnIndexOrThrow(_cursor,
              "request_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfBlindText: Int = getColumnIndexOrThrow(_cursor, "blind_text")
          val _cursorIndexOfEmoticon: Int = getColumnIndexOrThrow(_cursor, "emoticon")
          val _cursorIndexOfCreateAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor,
              "source_message_id")
          val _cursorIndexOfSourceUserId: Int = getColumnIndexOrThrow(_cursor,
              "source_user_id")
          val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor,
              "attachments")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfUploadedInfo: Int = getColumnIndexOrThrow(_cursor,
              "uploaded_info")
          // The capacity comes from the cursor's row count, so the list holds exactly the
          // TRANSCODING rows found.
          val _result: MutableList<SendMessageEntity> = ArrayList<SendMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SendMessageEntity
            val _tmpRequestId: String?
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
            }
            val _tmpAccountId: AccountId
            val _tmpAccountId_1: Long
            _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmpAccountId_1)
            val _tmpConvoId: Long
            _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpRequestType: RequestType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfRequestType)
            _tmpRequestType = when (_tmp) {
              "TEXT" -> RequestType.TEXT
              "IMAGE" -> RequestType.IMAGE
              "VIDEO" -> RequestType.VIDEO
              "FILE" -> RequestType.FILE
              "IMAGE_BUNDLE" -> RequestType.IMAGE_BUNDLE
              "LONG_TEXT" -> RequestType.LONG_TEXT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
            }
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpBlindText: String?
            if (_cursor.isNull(_cursorIndexOfBlindText)) {
              _tmpBlindText = null
            } else {
              _tmpBlindText = _cursor.getString(_cursorIndexOfBlindText)
            }
            val _tmpEmoticon: String?
            if (_cursor.isNull(_cursorIndexOfEmoticon)) {
              _tmpEmoticon = null
            } else {
              _tmpEmoticon = _cursor.getString(_cursorIndexOfEmoticon)
            }
            val _tmpCreateAt: Long
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt)
            val _tmpSourceMessageId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
              _tmpSourceMessageId = null
            } else {
              _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
            }
            val _tmpSourceUserId: Long?
            if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
              _tmpSourceUserId = null
            } else {
              _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
            }
            val _tmpAttachments: List<UriInfo>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachments)
            }
            _tmpAttachments = __neroDatabaseConverter.toUriInfo(_tmp_1!!)
            val _tmpState: State
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = when (_tmp_2) {
              "COMPOSING" -> State.COMPOSING
              "CREATED" -> State.CREATED
              "TRANSCODING" -> State.TRANSCODING
              "SENDING" -> State.SENDING
              "FAILED" -> State.FAILED
              "SENT" -> State.SENT
              else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_2)
            }
            val _tmpUploadedInfoEntity: UploadedInfoEntity?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadedInfo)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadedInfo)
            }
            _tmpUploadedInfoEntity = __neroDatabaseConverter.toUploadedInfo(_tmp_3)
            _item = SendMessageEntity(_tmpRequestId!!, _tmpAccountId, _tmpConvoId, _tmpType!!,
                _tmpRequestType, _tmpText, _tmpBlindText, _tmpEmoticon, _tmpCreateAt,
                _tmpSourceMessageId, _tmpSourceUserId, _tmpAttachments, _tmpState, _tmpUploadedInfoEntity)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The pooled query is released together with the cursor in the finally, even when
          // mapping throws.
          _statement.release()
        }
      }
    })
  }

  /**
   * Moves every SENDING row to FAILED in one UPDATE, across all accounts and conversations; the
   * affected count is discarded.
   */
  public override suspend fun setFailedAllSendingMessage() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetFailedAllSendingMessage.acquire()
        try {
          __db.beginTransaction()
          try {
            // One statement updates all matching rows at once, inside the transaction opened just
            // above.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetFailedAllSendingMessage.release(_stmt)
        }
      }
    })
  }

  /**
   * Moves every TRANSCODING row to FAILED. Once it has run, getTranscodingSendFailMessages returns
   * an empty list until new TRANSCODING rows are written.
   */
  public override suspend fun setFailedAllTranscodingMessage() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetFailedAllTranscodingMessage.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetFailedAllTranscodingMessage.release(_stmt)
        }
      }
    })
  }

  /**
   * Inserts or replaces the entity and returns the row id SQLite reports for the written row.
   * Because the adapter's INSERT uses OR REPLACE, a key clash replaces the old row instead of
   * failing.
   */
  public override suspend fun insert(entity: SendMessageEntity): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      // The insert runs in its own transaction, so it is committed only after insertAndReturnId
      // returns normally.
      __db.beginTransaction()
      try {
        // The adapter acquires and releases its own statement and binds all 14 columns through
        // bind() above.
        val _result: Long = __insertionAdapterOfSendMessageEntity.insertAndReturnId(entity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Sets only the state of the matching row and keeps uploaded_info and all other columns. A null
   * request id matches no row, so nothing changes.
   */
  public override suspend fun updateState(state: State, requestId: String?) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateState.acquire()
        var _argIndex: Int = 1
        // State goes to index 1 and request_id to index 2, following the SET and WHERE order of
        // the SQL.
        _stmt.bindString(_argIndex, __State_enumToString(state))
        _argIndex = 2
        if (requestId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, requestId)
        }
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateState.release(_stmt)
        }
      }
    })
  }

  /**
   * Sets state and overwrites uploaded_info in one statement. Passing null uploadedInfo clears
   * that column to NULL instead of keeping the old value.
   */
  public override suspend fun updateState(
    state: State,
    requestId: String?,
    uploadedInfo: UploadedInfoEntity?
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateState_1.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, __State_enumToString(state))
        _argIndex = 2
        // Serialised with the same objectMapper as the insert path, so toUploadedInfo reads values
        // written by either.
        val _tmpUploadedInfo: String? =
            uploadedInfo?.let{__neroDatabaseConverter.objectMapper.writeValueAsString(it)}
        if (_tmpUploadedInfo == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _tmpUploadedInfo)
        }
        // The bindings run in SQL order: state at 1, uploaded_info at 2, request_id at 3.
        _argIndex = 3
        if (requestId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, requestId)
        }
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateState_1.release(_stmt)
        }
      }
    })
  }

  /**
   * Replaces the attachments JSON of the matching row with the given list and leaves the other
   * columns alone; a null request id updates nothing.
   */
  public override suspend fun updateUploadFailFileSize(requestId: String?,
      attachments: ArrayList<UriInfo>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateUploadFailFileSize.acquire()
        var _argIndex: Int = 1
        // The list is serialised before the transaction opens, so a serialisation error throws
        // before any write happens.
        val _tmpAttachments: String =
            __neroDatabaseConverter.objectMapper.writeValueAsString(attachments)
        _stmt.bindString(_argIndex, _tmpAttachments)
        _argIndex = 2
        // The request id is the only WHERE condition, so at most the rows with this id are
        // changed.
        if (requestId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, requestId)
        }
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateUploadFailFileSize.release(_stmt)
        }
      }
    })
  }

  /**
   * Name mapping for State used by every method that writes or filters on the state column.
   */
  public companion object {
    /**
     * JvmStatic exposes it as a static method of the class. The when has no else, so a new State
     * constant does not compile until it is mapped here, and each reader's reverse when also needs
     * a branch, or rows with that name throw on read.
     */
    @JvmStatic
    fun __State_enumToString(_value: State): String = when (_value) {
      // Each constant maps to its own name; the literals compared in the fixed UPDATE and DELETE
      // statements rely on these exact strings.
      State.COMPOSING -> "COMPOSING"
      State.CREATED -> "CREATED"
      State.TRANSCODING -> "TRANSCODING"
      State.SENDING -> "SENDING"
      State.FAILED -> "FAILED"
      State.SENT -> "SENT"
    }
  }
}
