/*
 * Implements CertifyInfoDao over Room's certify_info table, turning CertifyInfoEntity objects into
 * SQL parameters and cursor rows back into entities. Writes go through an insertion adapter, a
 * key-based deletion adapter or a shared DELETE statement, each run inside a transaction through
 * CoroutinesRoom.execute. Reads build a pooled RoomSQLiteQuery, bind the arguments and map the
 * first cursor row. Account ids are stored as longs, while the type and emergency extra columns
 * hold strings written by the converter's objectMapper and read back through toCertifyType and
 * toEmergencyV1Extra. observeCertifyInfo wraps the same single-row read in a Flow that Room reruns
 * whenever certify_info changes.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
/**
 * Every statement object is built once in init against the given database and then reused by each
 * call on this instance.
 */
public class CertifyInfoDao_Impl(
  __db: RoomDatabase,
) : CertifyInfoDao() {
  private val __db: RoomDatabase

  /**
   * This instance supplies objectMapper and the to* decoders, while account ids go through
   * fromAccountId reached by the NeroDatabaseConverter name, so both receivers must encode values
   * the same way for reads to find written rows.
   */
  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  private val __insertionAdapterOfCertifyInfoEntity: EntityInsertionAdapter<CertifyInfoEntity>

  private val __deletionAdapterOfCertifyInfoEntity: EntityDeletionOrUpdateAdapter<CertifyInfoEntity>

  /**
   * Compiled once and handed out by acquire; each caller binds account_id and must return it
   * through release, even when the delete throws.
   */
  private val __preparedStmtOfDeleteCertifyInfoById: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfCertifyInfoEntity = object : EntityInsertionAdapter<CertifyInfoEntity>(__db) {
      // On a constraint conflict, SQLite deletes the clashing row and inserts this one instead of
      // failing the insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `certify_info` (`account_id`,`request_id`,`exchange_key_encoded`,`type`,`last_activated_at`,`emergency_v1_extra`) VALUES (?,?,?,?,?,?)"

      // Fills the six placeholders in the column order of createQuery, from 1 for account_id to 6
      // for emergency_v1_extra, so reordering that column list needs the same change here.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CertifyInfoEntity) {
        val _tmp: Long = with(NeroDatabaseConverter) {
          fromAccountId(entity.accountId)
        }
        statement.bindLong(1, _tmp)
        statement.bindLong(2, entity.requestId)
        val _tmpExchangeKeyEncoded: String? = entity.exchangeKeyEncoded
        if (_tmpExchangeKeyEncoded == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpExchangeKeyEncoded)
        }
        // The type is encoded with objectMapper.writeValueAsString, and the read queries encode
        // their type argument with the same call, so a stored value and a searched value match
        // only while both sides agree; a null type binds SQL NULL.
        val _tmpType: String? = with(__neroDatabaseConverter) {
          entity.type?.let { objectMapper.writeValueAsString(it) }
        }
        if (_tmpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpType)
        }
        statement.bindLong(5, entity.lastActivatedAt)
        val _tmpEmergencyV1Extra: String? = with(__neroDatabaseConverter) {
          entity.emergencyV1Extra?.let { objectMapper.writeValueAsString(it) }
        }
        if (_tmpEmergencyV1Extra == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpEmergencyV1Extra)
        }
      }
    }
    // Deletes by account_id alone; every other field of the entity passed in is ignored.
    this.__deletionAdapterOfCertifyInfoEntity = object : EntityDeletionOrUpdateAdapter<CertifyInfoEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `certify_info` WHERE `account_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CertifyInfoEntity) {
        val _tmp: Long = with(NeroDatabaseConverter) {
          fromAccountId(entity.accountId)
        }
        statement.bindLong(1, _tmp)
      }
    }
    // Runs the same DELETE as the deletion adapter, but it is keyed by a bare AccountId, so
    // callers need no full entity.
    this.__preparedStmtOfDeleteCertifyInfoById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM certify_info WHERE account_id = ?"
    }
  }

  /**
   * The second argument true puts this on Room's transaction path. setTransactionSuccessful is
   * reached only when insertAndReturnId does not throw, so a failed insert is rolled back by
   * endTransaction. The returned Long is the SQLite row id of the written row.
   */
  public override suspend fun insert(obj: CertifyInfoEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfCertifyInfoEntity.insertAndReturnId(obj)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getCertifyInfo(accountId: AccountId, type: CertifyType?):
      CertifyInfoEntity? {
    // type = ? uses SQL equality, which is never true against NULL, so a null type argument finds
    // no row and the method returns null.
    val _sql: String = "SELECT * FROM certify_info WHERE account_id = ? AND type = ?"
    // Pooled query with two argument slots; it is released in the callable's finally, so it serves
    // exactly one execution.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: Long = with(NeroDatabaseConverter) {
      fromAccountId(accountId)
    }
    _statement.bindLong(_argIndex, _tmp)
    _argIndex = 2
    val _tmp_1: String? = with(__neroDatabaseConverter) {
      type?.let { objectMapper.writeValueAsString(it) }
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp_1)
    }
    // Handed to CoroutinesRoom.execute so that cancelling the calling coroutine can also cancel
    // the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CertifyInfoEntity?> {
      public override fun call(): CertifyInfoEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name because SELECT * gives no fixed order; a missing column
          // throws IllegalArgumentException instead of reading the wrong field.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfExchangeKeyEncoded: Int = getColumnIndexOrThrow(_cursor,
              "exchange_key_encoded")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfLastActivatedAt: Int = getColumnIndexOrThrow(_cursor,
              "last_activated_at")
          val _cursorIndexOfEmergencyV1Extra: Int = getColumnIndexOrThrow(_cursor,
              "emergency_v1_extra")
          val _result: CertifyInfoEntity?
          if (_cursor.moveToFirst()) {
            // Only the first cursor row is mapped and any further rows are ignored; an empty
            // cursor yields null.
            val _tmpAccountId: AccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
            val _tmpRequestId: Long
            _tmpRequestId = _cursor.getLong(_cursorIndexOfRequestId)
            val _tmpExchangeKeyEncoded: String?
            if (_cursor.isNull(_cursorIndexOfExchangeKeyEncoded)) {
              _tmpExchangeKeyEncoded = null
            } else {
              _tmpExchangeKeyEncoded = _cursor.getString(_cursorIndexOfExchangeKeyEncoded)
            }
            // The stored type string is decoded by toCertifyType, and a NULL column passes null to
            // it.
            val _tmpType: CertifyType?
            _tmpType = __neroDatabaseConverter.toCertifyType(if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType))
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            val _tmpEmergencyV1Extra: EmergencyV1Extra?
            _tmpEmergencyV1Extra = __neroDatabaseConverter.toEmergencyV1Extra(if (_cursor.isNull(_cursorIndexOfEmergencyV1Extra)) null else _cursor.getString(_cursorIndexOfEmergencyV1Extra))
            // exchangeKeyEncoded and type are forced with !!, so a row whose exchange_key_encoded
            // is NULL, or whose type decodes to null, makes the read throw NullPointerException
            // instead of returning an entity; emergencyV1Extra stays nullable.
            _result = CertifyInfoEntity(_tmpAccountId,_tmpRequestId,_tmpExchangeKeyEncoded!!,_tmpType!!,_tmpLastActivatedAt,_tmpEmergencyV1Extra)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // After this the pooled query may go to another caller, so this callable must not be run
          // a second time.
          _statement.release()
        }
      }
    })
  }

  // The table keys on account_id, so the list holds at most one row.
  public override suspend fun getCertifyInfoById(accountId: AccountId): List<CertifyInfoEntity> {
    val _sql: String = "SELECT * FROM certify_info WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // This binds accountId.value directly, while the other methods bind fromAccountId(accountId),
    // so rows match here only where the two give the same long.
    _statement.bindLong(_argIndex, accountId.value)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The callable yields at most one entity; listOfNotNull turns null into an empty list and an
    // entity into a one-element list.
    return listOfNotNull(CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CertifyInfoEntity?> {
      public override fun call(): CertifyInfoEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfExchangeKeyEncoded: Int = getColumnIndexOrThrow(_cursor,
              "exchange_key_encoded")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfLastActivatedAt: Int = getColumnIndexOrThrow(_cursor,
              "last_activated_at")
          val _cursorIndexOfEmergencyV1Extra: Int = getColumnIndexOrThrow(_cursor,
              "emergency_v1_extra")
          val _result: CertifyInfoEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
            val _tmpRequestId: Long
            _tmpRequestId = _cursor.getLong(_cursorIndexOfRequestId)
            val _tmpExchangeKeyEncoded: String?
            if (_cursor.isNull(_cursorIndexOfExchangeKeyEncoded)) {
              _tmpExchangeKeyEncoded = null
            } else {
              _tmpExchangeKeyEncoded = _cursor.getString(_cursorIndexOfExchangeKeyEncoded)
            }
            val _tmpType: CertifyType?
            _tmpType = __neroDatabaseConverter.toCertifyType(if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType))
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            val _tmpEmergencyV1Extra: EmergencyV1Extra?
            _tmpEmergencyV1Extra = __neroDatabaseConverter.toEmergencyV1Extra(if (_cursor.isNull(_cursorIndexOfEmergencyV1Extra)) null else _cursor.getString(_cursorIndexOfEmergencyV1Extra))
            _result = CertifyInfoEntity(_tmpAccountId,_tmpRequestId,_tmpExchangeKeyEncoded!!,_tmpType!!,_tmpLastActivatedAt,_tmpEmergencyV1Extra)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    }))
  }

  public override suspend fun deleteCertifyInfo(certifyInfoEntity: CertifyInfoEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // Runs the DELETE for the entity's account_id; when no row matches, nothing changes and
          // no error is raised.
          __deletionAdapterOfCertifyInfoEntity.handle(certifyInfoEntity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteCertifyInfoById(accountId: AccountId) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when the delete or the transaction throws, and the inner finally ends
        // the transaction first.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCertifyInfoById.acquire()
        var _argIndex: Int = 1
        val _tmp: Long = with(NeroDatabaseConverter) {
          fromAccountId(accountId)
        }
        _stmt.bindLong(_argIndex, _tmp)
        try {
          __db.beginTransaction()
          try {
            // Removes every row whose account_id matches; zero matches is not an error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteCertifyInfoById.release(_stmt)
        }
      }
    })
  }

  /**
   * Arguments are bound once here, outside the callable, so every rerun of the Flow queries the
   * same account and type; a null type makes each emission null for the reason given in
   * getCertifyInfo.
   */
  public override fun observeCertifyInfo(accountId: AccountId, type: CertifyType?):
      Flow<CertifyInfoEntity?> {
    val _sql: String = "SELECT * FROM certify_info WHERE account_id = ? AND type = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: Long = with(NeroDatabaseConverter) {
      fromAccountId(accountId)
    }
    _statement.bindLong(_argIndex, _tmp)
    _argIndex = 2
    val _tmp_1: String? = with(__neroDatabaseConverter) {
      type?.let { objectMapper.writeValueAsString(it) }
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp_1)
    }
    // Room watches certify_info and reruns the callable after writes to it, emitting the current
    // first row or null each time; false means no transaction is opened around the read.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("certify_info"), object :
        Callable<CertifyInfoEntity?> {
      public override fun call(): CertifyInfoEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
          val _cursorIndexOfExchangeKeyEncoded: Int = getColumnIndexOrThrow(_cursor,
              "exchange_key_encoded")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfLastActivatedAt: Int = getColumnIndexOrThrow(_cursor,
              "last_activated_at")
          val _cursorIndexOfEmergencyV1Extra: Int = getColumnIndexOrThrow(_cursor,
              "emergency_v1_extra")
          val _result: CertifyInfoEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
            val _tmpRequestId: Long
            _tmpRequestId = _cursor.getLong(_cursorIndexOfRequestId)
            val _tmpExchangeKeyEncoded: String?
            if (_cursor.isNull(_cursorIndexOfExchangeKeyEncoded)) {
              _tmpExchangeKeyEncoded = null
            } else {
              _tmpExchangeKeyEncoded = _cursor.getString(_cursorIndexOfExchangeKeyEncoded)
            }
            val _tmpType: CertifyType?
            _tmpType = __neroDatabaseConverter.toCertifyType(if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType))
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            val _tmpEmergencyV1Extra: EmergencyV1Extra?
            _tmpEmergencyV1Extra = __neroDatabaseConverter.toEmergencyV1Extra(if (_cursor.isNull(_cursorIndexOfEmergencyV1Extra)) null else _cursor.getString(_cursorIndexOfEmergencyV1Extra))
            _result = CertifyInfoEntity(_tmpAccountId,_tmpRequestId,_tmpExchangeKeyEncoded!!,_tmpType!!,_tmpLastActivatedAt,_tmpEmergencyV1Extra)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is rerun on every emission, so it is released only with the callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
