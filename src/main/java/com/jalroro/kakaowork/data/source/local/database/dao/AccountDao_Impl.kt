/*
 * Stores and reads accounts and their identification records in two SQLite tables, `account` and
 * `identification`, through Room. Writes go through insertion adapters or shared prepared
 * statements, each run inside its own transaction on Room's coroutine executor. Reads acquire a
 * pooled query, bind arguments, and map each cursor row back into an entity. Complex account
 * fields are stored as strings made by the converter's objectMapper and parsed back by its to*
 * methods. The two observe methods return Flows that re-run their query whenever the `account`
 * table changes.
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
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
class AccountDao_Impl(
  private val __db: RoomDatabase,
) : AccountDao() {
  /**
   * Builds the INSERT OR REPLACE for the account table and binds an AccountEntity into it; built
   * once in init and reused by insert.
   */
  private val __insertionAdapterOfAccountEntity: EntityInsertionAdapter<AccountEntity>

  /**
   * Same role as the account adapter, but for identification rows; used only by
   * insertIdentification.
   */
  private val __insertionAdapterOfIdentificationEntity: EntityInsertionAdapter<IdentificationEntity>

  /**
   * Shared statements compile their SQL once and hand out one reusable statement; each acquire
   * must be paired with a release, which the methods below do in a finally block.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfUpdateOAuthToken: SharedSQLiteStatement

  private val __preparedStmtOfDeleteIdentification: SharedSQLiteStatement

  /**
   * Instance converter, used for objectMapper and the toUser/toSpace/toOAuthToken/toGrid parsers.
   * fromAccountId is reached through the NeroDatabaseConverter type itself, not through this
   * instance.
   */
  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  init {
    // OR REPLACE means that when a row conflicts on a unique or primary key, SQLite deletes the
    // old row and inserts this one, so re-inserting an account overwrites all six columns.
    this.__insertionAdapterOfAccountEntity = object : EntityInsertionAdapter<AccountEntity>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `account` (`account_id`,`user`,`space`,`auth_token`,`grid`,`last_activated_at`) VALUES (?,?,?,?,?,?)"

      // Bind positions 1 to 6 must follow the column order in createQuery; reordering either side
      // silently writes values into the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: AccountEntity) {
        val _tmp: Long = with(NeroDatabaseConverter) {
          fromAccountId(entity.id)
        }
        statement.bindLong(1, _tmp)
        // user, space, authToken and grid are each turned into a string by objectMapper; reads
        // parse them back with the matching to* method.
        val _tmp_1: String = with(__neroDatabaseConverter) {
          objectMapper.writeValueAsString(entity.user)
        }
        statement.bindString(2, _tmp_1)
        val _tmp_2: String = with(__neroDatabaseConverter) {
          objectMapper.writeValueAsString(entity.space)
        }
        statement.bindString(3, _tmp_2)
        val _tmp_3: String = with(__neroDatabaseConverter) {
          objectMapper.writeValueAsString(entity.authToken)
        }
        statement.bindString(4, _tmp_3)
        val _tmp_4: String = with(__neroDatabaseConverter) {
          objectMapper.writeValueAsString(entity.grid)
        }
        statement.bindString(5, _tmp_4)
        // Stored as a raw Long; getAllAccounts and observeAllAccount sort on this column, largest
        // value first.
        statement.bindLong(6, entity.lastActivatedAt)
      }
    }
    this.__insertionAdapterOfIdentificationEntity = object :
        EntityInsertionAdapter<IdentificationEntity>(__db) {
      // Five placeholders bound in the order account_id, type, value, space_id, display_value.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `identification` (`account_id`,`type`,`value`,`space_id`,`display_value`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: IdentificationEntity) {
        val _tmp: Long = with(NeroDatabaseConverter) {
          fromAccountId(entity.accountId)
        }
        statement.bindLong(1, _tmp)
        // The enum's stored form can be null, in which case SQL NULL is bound instead of a string.
        val _tmp_1: String? = entity.type.value
        if (_tmp_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp_1)
        }
        if (entity.value == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.value)
        }
        // spaceId is one of the three columns that the second getIdentification overload matches
        // on.
        statement.bindLong(4, entity.spaceId)
        if (entity.displayValue == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.displayValue)
        }
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      // Removes account rows only; identification rows for the same account are removed separately
      // by deleteIdentification.
      public override fun createQuery(): String = "DELETE FROM account WHERE account_id = ?"
    }
    this.__preparedStmtOfUpdateOAuthToken = object : SharedSQLiteStatement(__db) {
      // The token is placeholder 1 and the account id placeholder 2, so updateOAuthToken binds
      // them in that order.
      public override fun createQuery(): String =
          "UPDATE account SET auth_token = ? WHERE account_id = ?"
    }
    this.__preparedStmtOfDeleteIdentification = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM identification WHERE account_id = ?"
    }
  }

  /**
   * Returns the number of deleted rows, read from executeUpdateDelete: 1 when the account existed,
   * 0 when no row had that id.
   */
  public override suspend fun delete(accountId: AccountId): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // The statement is acquired and bound before the transaction starts, and released in the
      // outer finally only after endTransaction has run.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      val _tmp: Long = with(NeroDatabaseConverter) {
        fromAccountId(accountId)
      }
      _stmt.bindLong(_argIndex, _tmp)
      try {
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Replaces only the auth_token column of one account; the token is serialised with the same
   * objectMapper that insert uses, so reads parse it the same way.
   */
  public override suspend fun updateOAuthToken(accountId: AccountId, oAuthTokenDto: OAuthTokenDto):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateOAuthToken.acquire()
      var _argIndex: Int = 1
      val _tmp: String = with(__neroDatabaseConverter) {
        objectMapper.writeValueAsString(oAuthTokenDto)
      }
      _stmt.bindString(_argIndex, _tmp)
      // Index 2 belongs to the WHERE clause's account_id, after the SET value at index 1.
      _argIndex = 2
      val _tmp_1: Long = with(NeroDatabaseConverter) {
        fromAccountId(accountId)
      }
      _stmt.bindLong(_argIndex, _tmp_1)
      try {
        __db.beginTransaction()
        try {
          // The affected-row count is discarded, so an unknown account id finishes without error
          // and without any change.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateOAuthToken.release(_stmt)
      }
    }
  })

  /**
   * Returns how many identification rows were deleted for the account; for example, two stored
   * rows with this account_id yield 2, none yields 0.
   */
  public override suspend fun deleteIdentification(accountId: AccountId): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteIdentification.acquire()
      var _argIndex: Int = 1
      val _tmp: Long = with(NeroDatabaseConverter) {
        fromAccountId(accountId)
      }
      _stmt.bindLong(_argIndex, _tmp)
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
        __preparedStmtOfDeleteIdentification.release(_stmt)
      }
    }
  })

  /**
   * Returns the SQLite rowid of the inserted or replacing row, taken from insertAndReturnId inside
   * a write transaction.
   */
  public override suspend fun insert(obj: AccountEntity): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // A failing insert throws before setTransactionSuccessful, so endTransaction rolls it back
        // and no partial row remains.
        val _result: Long = __insertionAdapterOfAccountEntity.insertAndReturnId(obj)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same transaction pattern as insert, but through the identification adapter; returns that row's
   * rowid.
   */
  public override suspend fun insertIdentification(obj: IdentificationEntity): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfIdentificationEntity.insertAndReturnId(obj)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns every account, including ids the observeAllAccount filter would drop, most recently
   * activated first; an empty table gives an empty list.
   */
  public override suspend fun getAllAccounts(): List<AccountEntity> {
    val _sql: String = "SELECT * FROM account ORDER BY last_activated_at DESC"
    // Acquires a pooled query with zero bind arguments; it goes back to the pool in the finally
    // block after the cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false runs the read outside a transaction; the CancellationSignal lets coroutine
    // cancellation cancel the running query.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<List<AccountEntity>> {
      public override fun call(): List<AccountEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once per query, and getColumnIndexOrThrow throws
          // if the table lacks a column.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfSpace: Int = getColumnIndexOrThrow(_cursor, "space")
          val _cursorIndexOfAuthToken: Int = getColumnIndexOrThrow(_cursor, "auth_token")
          val _cursorIndexOfGrid: Int = getColumnIndexOrThrow(_cursor, "grid")
          val _cursorIndexOfLastActivatedAt: Int =
              getColumnIndexOrThrow(_cursor, "last_activated_at")
          // The list is presized to the cursor's row count, so rows are appended without
          // regrowing.
          val _result: MutableList<AccountEntity> = ArrayList<AccountEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: AccountEntity
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            // The stored Long is wrapped straight into AccountId; writes go through fromAccountId,
            // and reads rely on these two agreeing.
            _tmpAccountId = AccountId(_tmp)
            val _tmpUser: User
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = with(__neroDatabaseConverter) {
              // A NULL in the user column reaches `!!` and throws NullPointerException, aborting
              // the whole read; space, auth_token and grid behave the same way below.
              toUser(_tmp_1!!)
            }
            val _tmpSpace: SpaceDto
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSpace)
            }
            _tmpSpace = with(__neroDatabaseConverter) {
              toSpace(_tmp_2!!)
            }
            val _tmpAuthToken: OAuthTokenDto
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfAuthToken)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAuthToken)
            }
            _tmpAuthToken = with(__neroDatabaseConverter) {
              toOAuthToken(_tmp_3!!)
            }
            val _tmpGrid: GridResp
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfGrid)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfGrid)
            }
            _tmpGrid = with(__neroDatabaseConverter) {
              toGrid(_tmp_4!!)
            }
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            // Constructor arguments follow AccountEntity's parameter order, the same order in
            // which the columns were read.
            _item = AccountEntity(_tmpAccountId,_tmpUser,_tmpSpace,_tmpAuthToken,_tmpGrid,_tmpLastActivatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The cursor is closed before the query returns to the pool, on both normal return and
          // exception.
          _statement.release()
        }
      }
    })
  }

  /**
   * No ORDER BY, so rows come back in whatever order SQLite returns them.
   */
  public override suspend fun getAllIdentifications(): List<IdentificationEntity> {
    val _sql: String = "SELECT * FROM identification"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<List<IdentificationEntity>> {
      public override fun call(): List<IdentificationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfDisplayValue: Int =
              getColumnIndexOrThrow(_cursor, "display_value")
          val _result: MutableList<IdentificationEntity> =
              ArrayList<IdentificationEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: IdentificationEntity
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpType: VerificationType
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
            }
            // The stored type string is mapped back through VerificationType.convert; a NULL type
            // throws at `!!` before conversion.
            _tmpType = VerificationType.convert(_tmp_1!!)
            val _tmpValue: String?
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue)
            }
            val _tmpSpaceId: Long
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            val _tmpDisplayValue: String?
            if (_cursor.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null
            } else {
              _tmpDisplayValue = _cursor.getString(_cursorIndexOfDisplayValue)
            }
            // value must be non-null in every stored row: a NULL there throws NullPointerException
            // here. display_value may stay null.
            _item = IdentificationEntity(_tmpAccountId,_tmpType,_tmpValue!!,_tmpSpaceId,_tmpDisplayValue)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up one account by id and returns null when no row matches.
   */
  public override suspend fun getAccount(accountId: AccountId): AccountEntity? {
    val _sql: String = "SELECT * FROM account WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: Long = with(NeroDatabaseConverter) {
      fromAccountId(accountId)
    }
    // Arguments are bound before execute, so the callable only runs the already-bound query.
    _statement.bindLong(_argIndex, _tmp)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<AccountEntity?>
        {
      public override fun call(): AccountEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfSpace: Int = getColumnIndexOrThrow(_cursor, "space")
          val _cursorIndexOfAuthToken: Int = getColumnIndexOrThrow(_cursor, "auth_token")
          val _cursorIndexOfGrid: Int = getColumnIndexOrThrow(_cursor, "grid")
          val _cursorIndexOfLastActivatedAt: Int =
              getColumnIndexOrThrow(_cursor, "last_activated_at")
          val _result: AccountEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpUser: User
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = with(__neroDatabaseConverter) {
              toUser(_tmp_2!!)
            }
            val _tmpSpace: SpaceDto
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSpace)
            }
            _tmpSpace = with(__neroDatabaseConverter) {
              toSpace(_tmp_3!!)
            }
            val _tmpAuthToken: OAuthTokenDto
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfAuthToken)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAuthToken)
            }
            _tmpAuthToken = with(__neroDatabaseConverter) {
              toOAuthToken(_tmp_4!!)
            }
            val _tmpGrid: GridResp
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfGrid)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGrid)
            }
            _tmpGrid = with(__neroDatabaseConverter) {
              toGrid(_tmp_5!!)
            }
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            _result =
                AccountEntity(_tmpAccountId,_tmpUser,_tmpSpace,_tmpAuthToken,_tmpGrid,_tmpLastActivatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the first identification row for the account, or null; with several rows for one
   * account, which one comes first is not defined, because there is no ORDER BY.
   */
  public override suspend fun getIdentification(accountId: AccountId): IdentificationEntity? {
    val _sql: String = "SELECT * FROM identification WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: Long = with(NeroDatabaseConverter) {
      fromAccountId(accountId)
    }
    _statement.bindLong(_argIndex, _tmp)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<IdentificationEntity?> {
      public override fun call(): IdentificationEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfDisplayValue: Int =
              getColumnIndexOrThrow(_cursor, "display_value")
          val _result: IdentificationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpType: VerificationType
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = VerificationType.convert(_tmp_2!!)
            val _tmpValue: String?
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue)
            }
            val _tmpSpaceId: Long
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            val _tmpDisplayValue: String?
            if (_cursor.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null
            } else {
              _tmpDisplayValue = _cursor.getString(_cursorIndexOfDisplayValue)
            }
            _result =
                IdentificationEntity(_tmpAccountId,_tmpType,_tmpValue!!,_tmpSpaceId,_tmpDisplayValue)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Finds the identification matching all three of type, value and space id.
   */
  public override suspend fun getIdentification(
    type: VerificationType,
    value: String?,
    spaceId: Long,
  ): IdentificationEntity? {
    val _sql: String =
        "SELECT * FROM identification WHERE type = ? AND value = ? AND space_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    val _tmp: String? = type.value
    // A null stored type binds SQL NULL; since `type = NULL` is never true in SQL, such a lookup
    // returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    _argIndex = 2
    // A null value is bound the same way, so a call with value null likewise matches no row and
    // returns null.
    if (value == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, value)
    }
    _argIndex = 3
    // spaceId is bound as-is; for example, type "A", value "x" and spaceId 3 match only rows
    // holding exactly those three values.
    _statement.bindLong(_argIndex, spaceId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<IdentificationEntity?> {
      public override fun call(): IdentificationEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfDisplayValue: Int =
              getColumnIndexOrThrow(_cursor, "display_value")
          val _result: IdentificationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpType: VerificationType
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = VerificationType.convert(_tmp_2!!)
            val _tmpValue: String?
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue)
            }
            val _tmpSpaceId: Long
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            val _tmpDisplayValue: String?
            if (_cursor.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null
            } else {
              _tmpDisplayValue = _cursor.getString(_cursorIndexOfDisplayValue)
            }
            _result =
                IdentificationEntity(_tmpAccountId,_tmpType,_tmpValue!!,_tmpSpaceId,_tmpDisplayValue)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow that emits this account, or null while no row has that id, and emits again
   * after each change to the account table.
   */
  public override fun observeAccount(accountId: AccountId): Flow<AccountEntity?> {
    val _sql: String = "SELECT * FROM account WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: Long = with(NeroDatabaseConverter) {
      fromAccountId(accountId)
    }
    _statement.bindLong(_argIndex, _tmp)
    // createFlow re-runs call whenever Room reports the account table invalidated, including
    // changes to other accounts, so an unchanged value can be emitted again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("account"), object :
        Callable<AccountEntity?> {
      // The query is reused for every emission, so it is released only when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): AccountEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfSpace: Int = getColumnIndexOrThrow(_cursor, "space")
          val _cursorIndexOfAuthToken: Int = getColumnIndexOrThrow(_cursor, "auth_token")
          val _cursorIndexOfGrid: Int = getColumnIndexOrThrow(_cursor, "grid")
          val _cursorIndexOfLastActivatedAt: Int =
              getColumnIndexOrThrow(_cursor, "last_activated_at")
          val _result: AccountEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpUser: User
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = with(__neroDatabaseConverter) {
              toUser(_tmp_2!!)
            }
            val _tmpSpace: SpaceDto
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSpace)
            }
            _tmpSpace = with(__neroDatabaseConverter) {
              toSpace(_tmp_3!!)
            }
            val _tmpAuthToken: OAuthTokenDto
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfAuthToken)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAuthToken)
            }
            _tmpAuthToken = with(__neroDatabaseConverter) {
              toOAuthToken(_tmp_4!!)
            }
            val _tmpGrid: GridResp
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfGrid)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGrid)
            }
            _tmpGrid = with(__neroDatabaseConverter) {
              toGrid(_tmp_5!!)
            }
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            _result =
                AccountEntity(_tmpAccountId,_tmpUser,_tmpSpace,_tmpAuthToken,_tmpGrid,_tmpLastActivatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The query is not released here, unlike getAccount, because every later emission runs
          // the same bound query again.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Emits the accounts list newest-activated first and re-emits after any change to the account
   * table.
   */
  public override fun observeAllAccount(): Flow<List<AccountEntity>> {
    // Rows with account_id of zero or less are left out. For example, ids 0, 5 and 7 with
    // last_activated_at 300, 100 and 200 give 7 then 5, while getAllAccounts gives 0, 7, 5.
    val _sql: String = "SELECT * FROM account WHERE account_id > 0 ORDER BY last_activated_at DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("account"), object :
        Callable<List<AccountEntity>> {
      // The pooled query with no arguments is returned to the pool only here, not after each
      // emission.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<AccountEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfSpace: Int = getColumnIndexOrThrow(_cursor, "space")
          val _cursorIndexOfAuthToken: Int = getColumnIndexOrThrow(_cursor, "auth_token")
          val _cursorIndexOfGrid: Int = getColumnIndexOrThrow(_cursor, "grid")
          val _cursorIndexOfLastActivatedAt: Int =
              getColumnIndexOrThrow(_cursor, "last_activated_at")
          // A fresh list is built on every emission, so collectors never see an earlier list being
          // changed.
          val _result: MutableList<AccountEntity> = ArrayList<AccountEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: AccountEntity
            val _tmpAccountId: AccountId
            val _tmp: Long
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpUser: User
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = with(__neroDatabaseConverter) {
              toUser(_tmp_1!!)
            }
            val _tmpSpace: SpaceDto
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSpace)
            }
            _tmpSpace = with(__neroDatabaseConverter) {
              toSpace(_tmp_2!!)
            }
            val _tmpAuthToken: OAuthTokenDto
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfAuthToken)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAuthToken)
            }
            _tmpAuthToken = with(__neroDatabaseConverter) {
              toOAuthToken(_tmp_3!!)
            }
            val _tmpGrid: GridResp
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfGrid)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfGrid)
            }
            _tmpGrid = with(__neroDatabaseConverter) {
              toGrid(_tmp_4!!)
            }
            val _tmpLastActivatedAt: Long
            _tmpLastActivatedAt = _cursor.getLong(_cursorIndexOfLastActivatedAt)
            _item = AccountEntity(_tmpAccountId,_tmpUser,_tmpSpace,_tmpAuthToken,_tmpGrid,_tmpLastActivatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed per emission; `_statement` stays open for the next re-run.
          _cursor.close()
        }
      }
    })
  }
}
