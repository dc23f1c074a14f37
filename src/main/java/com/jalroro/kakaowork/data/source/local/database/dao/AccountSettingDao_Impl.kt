/*
 * Implements AccountSettingDao on a Room database for the account_setting table, where every query
 * and update selects rows by account_id. Writes go through CoroutinesRoom.execute with
 * inTransaction set to true. Each write takes a shared compiled statement, binds the arguments,
 * runs it between beginTransaction, setTransactionSuccessful and endTransaction, and releases the
 * statement in an outer finally. Reads take a pooled RoomSQLiteQuery. The suspend reads release it
 * as soon as their cursor closes, while the Flow reads keep it so they can re-run the query each
 * time account_setting changes, and release it only in finalize. Column text goes through
 * NeroDatabaseConverter and the two private hide-message-type helpers, so the strings that insert
 * and the setters write must be the ones the readers can parse back.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Receives the RoomDatabase that it works on. The insertion adapter, every shared statement and
 * every query below run against that single instance.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class AccountSettingDao_Impl(
  __db: RoomDatabase,
) : AccountSettingDao() {
  /**
   * Used to open and close transactions, to run cursors, and as the invalidation source that makes
   * the Flow reads re-emit.
   */
  private val __db: RoomDatabase

  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  /**
   * Compiles the INSERT once and binds all twelve columns from an entity. Only insert uses it.
   */
  private val __insertionAdapterOfAccountSettingEntity: EntityInsertionAdapter<AccountSettingEntity>

  /**
   * Each SharedSQLiteStatement holds one compiled UPDATE or DELETE that is reused between calls.
   * Every acquire must be paired with a release, so that the next caller gets the compiled
   * statement back rather than a new one.
   */
  private val __preparedStmtOfSetPushPref: SharedSQLiteStatement

  // Prepared but not used by any query method.
  private val __preparedStmtOfSetDoNotDisturb: SharedSQLiteStatement

  private val __preparedStmtOfSetKeywordAlarmSound: SharedSQLiteStatement

  private val __preparedStmtOfSetAlarmSound: SharedSQLiteStatement

  private val __preparedStmtOfSetVibration: SharedSQLiteStatement

  private val __preparedStmtOfSetConvoSortType: SharedSQLiteStatement

  private val __preparedStmtOfSetDefaultBgColor: SharedSQLiteStatement

  private val __preparedStmtOfSetPassCode: SharedSQLiteStatement

  private val __preparedStmtOfSetUseBiometric: SharedSQLiteStatement

  private val __preparedStmtOfSetHideMessageType: SharedSQLiteStatement

  /**
   * The one DELETE statement. Only deleteAccountSetting uses it, and it is keyed by account_id
   * like every other statement here.
   */
  private val __preparedStmtOfDeleteAccountSetting: SharedSQLiteStatement

  /**
   * Inside init the name __db resolves to the constructor parameter, which shadows the field. The
   * adapter and the statements are therefore built on the same database that the field stores.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfAccountSettingEntity = object :
        EntityInsertionAdapter<AccountSettingEntity>(__db) {
      // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and the new row is
      // written in its place, so insert also serves as an upsert. The order of the placeholders
      // fixes the indexes that bind uses.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `account_setting` (`account_id`,`convo_sort_type`,`allow_push`,`enable_do_not_disturb`,`enable_vibration`,`alarm_sound`,`keyword_alarm_sound`,`default_bg_color`,`pass_code`,`use_biometric`,`disallow_push_events`,`hide_message_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 12 in the column order of createQuery. A nullable text value is
      // bound as SQL NULL when it is null, and booleans are stored as integers. For example, an
      // entity with allowPush true and passCode null binds 1 at index 3 and NULL at index 9.
      protected override fun bind(statement: SupportSQLiteStatement, entity: AccountSettingEntity) {
        // The account id is bound as a long, which matches the integer that the WHERE clauses of
        // the setters compare against.
        statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.accountId).toLong())
        // The sort type's value is stored exactly as it is. Both full-row readers delete
        // double-quote characters before they convert it back.
        val _tmp: String? = entity.convoSortType.value
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        // Booleans become 1 or 0. The readers treat any non-zero integer as true.
        val _tmp_1: Int = if (entity.allowPush) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.enableDoNotDisturb) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.enableVibrationGlobalAlarm) 1 else 0
        statement.bindLong(5, _tmp_3.toLong())
        // A null from the converter is written as SQL NULL instead of a string.
        val _tmp_4: String? = NeroDatabaseConverter.fromConvoAlarmSound(entity.alarmSound)
        if (_tmp_4 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_4)
        }
        val _tmp_5: String? =
            NeroDatabaseConverter.fromConvoAlarmSound(entity.keywordAlarmSound)
        if (_tmp_5 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_5)
        }
        // The background colour converter returns a non-null String, so no null branch is needed.
        val _tmp_6: String = NeroDatabaseConverter.fromConvoBgColor(entity.defaultBgColor)
        statement.bindString(8, _tmp_6)
        val _tmp_7: String? = entity.passCode
        if (_tmp_7 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_7)
        }
        val _tmp_8: Int = if (entity.useBiometric) 1 else 0
        statement.bindLong(10, _tmp_8.toLong())
        // The list is stored as one text value. A null result from the converter writes SQL NULL.
        val _tmp_9: String? = NeroDatabaseConverter.fromStringList(entity.disallowPushEvents)
        if (_tmp_9 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_9)
        }
        // Stores the enum as one of the three names that hideMessageTypeFromString accepts when
        // the row is read back.
        val _tmp_10: String = hideMessageTypeToString(entity.hideMessageType)
        statement.bindString(12, _tmp_10)
      }
    }
    // All three push columns are updated in one statement, so a reader never sees some of them
    // changed without the others.
    this.__preparedStmtOfSetPushPref = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String =
            "UPDATE account_setting SET allow_push=?, enable_do_not_disturb=?, disallow_push_events=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetDoNotDisturb = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String =
            "UPDATE account_setting SET enable_do_not_disturb=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetKeywordAlarmSound = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET keyword_alarm_sound=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetAlarmSound = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET alarm_sound=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetVibration = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET enable_vibration=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetConvoSortType = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET convo_sort_type=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetDefaultBgColor = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET default_bg_color=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetPassCode = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET pass_code=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetUseBiometric = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET use_biometric=? WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetHideMessageType = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "UPDATE account_setting SET hide_message_type=? WHERE account_id = ?"
        return _query
      }
    }
    // Deletes only the row that matches the bound account id.
    this.__preparedStmtOfDeleteAccountSetting = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String {
        val _query: String = "DELETE FROM account_setting WHERE account_id = ?"
        return _query
      }
    }
  }

  /**
   * Runs on Room's transaction dispatcher. The explicit transaction wraps the single insert, and
   * the result is the value returned by insertAndReturnId, the rowid of the row just written.
   */
  public override suspend fun insert(obj: AccountSettingEntity): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfAccountSettingEntity.insertAndReturnId(obj)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The arguments are bound in the order of the query's placeholders: allow_push,
   * enable_do_not_disturb, disallow_push_events, and then account_id. For example, allowPush true,
   * doNotDisturb false and a null list bind 1, 0, NULL, followed by the id.
   */
  public override suspend fun setPushPref(
    accountId: AccountId,
    allowPush: Boolean,
    doNotDisturb: Boolean,
    disallowPushEvents: List<String>?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before binding, and the outer finally releases it even when the
      // update or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetPushPref.acquire()
      val _tmp: Int = if (allowPush) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      val _tmp_1: Int = if (doNotDisturb) 1 else 0
      _stmt.bindLong(2, _tmp_1.toLong())
      val _tmp_2: String? = NeroDatabaseConverter.fromStringList(disallowPushEvents)
      if (_tmp_2 == null) {
        _stmt.bindNull(3)
      } else {
        _stmt.bindString(3, _tmp_2)
      }
      // The account id goes last because the WHERE placeholder is the fourth one.
      _stmt.bindLong(4, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          // The count of affected rows is discarded. If the account has no row, the UPDATE changes
          // nothing and creates no row, so insert has to run first for the new values to be
          // stored.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetPushPref.release(_stmt)
      }
    }
  })

  /**
   * Writes only the alarm_sound column, using the same converter that insert uses for that column.
   * A null conversion writes SQL NULL.
   */
  public override suspend fun setAlarmSound(accountId: AccountId, alarmSound: AlarmSounds): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetAlarmSound.acquire()
      val _tmp: String? = NeroDatabaseConverter.fromConvoAlarmSound(alarmSound)
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetAlarmSound.release(_stmt)
      }
    }
  })

  /**
   * The parameter is written to the enable_vibration column, which the readers map back to the
   * entity field enableVibrationGlobalAlarm.
   */
  public override suspend fun setVibration(accountId: AccountId, enableVibrationGlobalAlarm: Boolean): Unit
      = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetVibration.acquire()
      val _tmp: Int = if (enableVibrationGlobalAlarm) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetVibration.release(_stmt)
      }
    }
  })

  /**
   * Writes the sort type's raw value. A null value is bound as SQL NULL.
   */
  public override suspend fun setConvoSortType(accountId: AccountId, convoSortType: ConvoSortType):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetConvoSortType.acquire()
      val _tmp: String? = convoSortType.value
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetConvoSortType.release(_stmt)
      }
    }
  })

  /**
   * Binds the converter's non-null text at index 1 and the account id at index 2.
   */
  public override suspend fun setDefaultBgColor(accountId: AccountId, bgColor: ConvoBgColorType):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetDefaultBgColor.acquire()
      val _tmp: String = NeroDatabaseConverter.fromConvoBgColor(bgColor)
      _stmt.bindString(1, _tmp)
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetDefaultBgColor.release(_stmt)
      }
    }
  })

  /**
   * Uses the same alarm-sound converter as setAlarmSound but writes the keyword_alarm_sound
   * column.
   */
  public override suspend fun setKeywordAlarmSound(accountId: AccountId, alarmSound: AlarmSounds):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetKeywordAlarmSound.acquire()
      val _tmp: String? = NeroDatabaseConverter.fromConvoAlarmSound(alarmSound)
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetKeywordAlarmSound.release(_stmt)
      }
    }
  })

  /**
   * A null passCode binds SQL NULL, which clears the column for this account.
   */
  public override suspend fun setPassCode(accountId: AccountId, passCode: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetPassCode.acquire()
      if (passCode == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, passCode)
      }
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetPassCode.release(_stmt)
      }
    }
  })

  /**
   * Returns a Flow that runs the query again each time Room reports a change to account_setting.
   * It emits null both when the account has no row and when pass_code is NULL, so the two cases
   * look the same to a collector.
   */
  public override fun bindPassCode(accountId: AccountId): Flow<String?> {
    val _sql: String = "SELECT pass_code FROM account_setting WHERE account_id = ?"
    // The query is bound once here and reused for every re-run of the Flow. That is why the query
    // is released only in finalize and not after each cursor.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: Long = NeroDatabaseConverter.fromAccountId(accountId).toLong()
    _statement.bindLong(1, _tmp)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("account_setting"), object :
        Callable<String?> {
      public override fun call(): String? {
        // The two trailing arguments mean the cursor is not copied and no cancellation signal is
        // attached.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            val _tmp_1: String?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(0)
            }
            _result = _tmp_1
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled query is released when this Callable is garbage-collected, which is after the
      // Flow can no longer re-run it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A one-shot read that returns null for a missing row or for a NULL pass_code. The cancellation
   * signal lets a cancelled coroutine interrupt the query.
   */
  public override suspend fun getPassCode(accountId: AccountId): String? {
    val _sql: String = "SELECT pass_code FROM account_setting WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: Long = NeroDatabaseConverter.fromAccountId(accountId).toLong()
    _statement.bindLong(_argIndex, _tmp)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            val _tmp_1: String?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(0)
            }
            _result = _tmp_1
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The query is released right after its single use. Unlike the Flow variant, it is not
          // kept for reuse.
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits null when there is no row or the column is NULL, and otherwise true for any non-zero
   * integer. A stored 1 gives true and a stored 0 gives false.
   */
  public override fun bindUseBiometric(accountId: AccountId): Flow<Boolean?> {
    val _sql: String = "SELECT use_biometric FROM account_setting WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: Long = NeroDatabaseConverter.fromAccountId(accountId).toLong()
    _statement.bindLong(1, _tmp)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("account_setting"), object :
        Callable<Boolean?> {
      public override fun call(): Boolean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean?
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(0)
            }
            // The integer is kept nullable until this check, so a NULL column stays null and is
            // not turned into false.
            if (_tmp_1 == null) {
              _result = null
            } else {
              _result = _tmp_1 != 0
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Stores true as 1 and false as 0, which bindUseBiometric reads back as a Boolean.
   */
  public override suspend fun setUseBiometric(accountId: AccountId, useBiometric: Boolean): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetUseBiometric.acquire()
      val _tmp: Int = if (useBiometric) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetUseBiometric.release(_stmt)
      }
    }
  })

  /**
   * Stores the enum's name text through hideMessageTypeToString, the same form that insert writes.
   */
  public override suspend fun setHideMessageType(accountId: AccountId, hideMessageType: HideMessageType): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetHideMessageType.acquire()
        val _tmp: String = hideMessageTypeToString(hideMessageType)
        _stmt.bindString(1, _tmp)
        _stmt.bindLong(2, NeroDatabaseConverter.fromAccountId(accountId).toLong())
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetHideMessageType.release(_stmt)
        }
      }
    })
  }

  /**
   * Maps the full row by column name, so the physical order of the table's columns does not
   * matter. getColumnIndexOrThrow throws if any expected column is missing from the result.
   */
  public override fun bindUserSetting(accountId: AccountId): Flow<AccountSettingEntity?> {
    val _sql: String = "SELECT * FROM account_setting WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: Long = NeroDatabaseConverter.fromAccountId(accountId).toLong()
    _statement.bindLong(1, _tmp)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("account_setting"), object :
        Callable<AccountSettingEntity?> {
      public override fun call(): AccountSettingEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up again on each re-run, before the cursor moves.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoSortType: Int = getColumnIndexOrThrow(_cursor, "convo_sort_type")
          val _cursorIndexOfAllowPush: Int = getColumnIndexOrThrow(_cursor, "allow_push")
          val _cursorIndexOfEnableDoNotDisturb: Int = getColumnIndexOrThrow(_cursor, "enable_do_not_disturb")
          val _cursorIndexOfEnableVibrationGlobalAlarm: Int = getColumnIndexOrThrow(_cursor, "enable_vibration")
          val _cursorIndexOfAlarmSound: Int = getColumnIndexOrThrow(_cursor, "alarm_sound")
          val _cursorIndexOfKeywordAlarmSound: Int = getColumnIndexOrThrow(_cursor, "keyword_alarm_sound")
          val _cursorIndexOfDefaultBgColor: Int = getColumnIndexOrThrow(_cursor, "default_bg_color")
          val _cursorIndexOfPassCode: Int = getColumnIndexOrThrow(_cursor, "pass_code")
          val _cursorIndexOfUseBiometric: Int = getColumnIndexOrThrow(_cursor, "use_biometric")
          val _cursorIndexOfDisallowPushEvents: Int = getColumnIndexOrThrow(_cursor, "disallow_push_events")
          val _cursorIndexOfHideMessageType: Int = getColumnIndexOrThrow(_cursor, "hide_message_type")
          val _result: AccountSettingEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            // The id is read as a long and wrapped in AccountId directly.
            val _tmp_1: Long = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpConvoSortType: String?
            if (_cursor.isNull(_cursorIndexOfConvoSortType)) {
              _tmpConvoSortType = null
            } else {
              _tmpConvoSortType = _cursor.getString(_cursorIndexOfConvoSortType)
            }
            // Every double-quote character is removed before conversion, so text stored as "abc"
            // with its quotes is converted as abc.
            val _tmp_2: ConvoSortType? = ConvoSortType.convert(_tmpConvoSortType!!.replace("\"", ""))
            val _tmpAllowPush: Boolean
            // Any non-zero integer counts as true, so a stored 2 also reads as true.
            val _tmp_3: Int = _cursor.getInt(_cursorIndexOfAllowPush)
            _tmpAllowPush = _tmp_3 != 0
            val _tmpEnableDoNotDisturb: Boolean
            val _tmp_4: Int = _cursor.getInt(_cursorIndexOfEnableDoNotDisturb)
            _tmpEnableDoNotDisturb = _tmp_4 != 0
            val _tmpEnableVibrationGlobalAlarm: Boolean
            val _tmp_5: Int = _cursor.getInt(_cursorIndexOfEnableVibrationGlobalAlarm)
            _tmpEnableVibrationGlobalAlarm = _tmp_5 != 0
            val _tmpAlarmSound: AlarmSounds
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfAlarmSound)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAlarmSound)
            }
            // The converter's result is asserted to be non-null. A null result throws
            // NullPointerException inside the Flow.
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_6)!!
            val _tmpKeywordAlarmSound: AlarmSounds
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfKeywordAlarmSound)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfKeywordAlarmSound)
            }
            _tmpKeywordAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_7)!!
            val _tmpDefaultBgColor: ConvoBgColorType
            val _tmp_8: String?
            if (_cursor.isNull(_cursorIndexOfDefaultBgColor)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDefaultBgColor)
            }
            // The background colour converter receives the text, or null for a NULL column, and
            // its result is used as is.
            _tmpDefaultBgColor = NeroDatabaseConverter.toConvoBgColor(_tmp_8)
            val _tmpPassCode: String?
            if (_cursor.isNull(_cursorIndexOfPassCode)) {
              _tmpPassCode = null
            } else {
              _tmpPassCode = _cursor.getString(_cursorIndexOfPassCode)
            }
            val _tmpUseBiometric: Boolean
            val _tmp_9: Int = _cursor.getInt(_cursorIndexOfUseBiometric)
            _tmpUseBiometric = _tmp_9 != 0
            val _tmpDisallowPushEvents: List<String>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfDisallowPushEvents)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDisallowPushEvents)
            }
            // A NULL column is passed on to the converter, and the entity field accepts a null
            // list.
            _tmpDisallowPushEvents = NeroDatabaseConverter.toStringList(_tmp_10)
            val _tmpHideMessageType: HideMessageType
            val _tmp_11: String
            // The text is read without a null check and parsed strictly. Any value other than the
            // three enum names throws IllegalArgumentException.
            _tmp_11 = _cursor.getString(_cursorIndexOfHideMessageType)
            _tmpHideMessageType = hideMessageTypeFromString(_tmp_11)
            // The arguments are positional, so they must follow the parameter order of
            // AccountSettingEntity's constructor.
            _result = AccountSettingEntity(_tmpAccountId, _tmp_2!!, _tmpAllowPush, _tmpEnableDoNotDisturb, _tmpEnableVibrationGlobalAlarm, _tmpAlarmSound, _tmpKeywordAlarmSound, _tmpDefaultBgColor, _tmpPassCode!!, _tmpUseBiometric, _tmpDisallowPushEvents, _tmpHideMessageType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The shared query is released only once the Flow's Callable is collected, because every
      // re-run reuses it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds the entity with the same column mapping as bindUserSetting, but only once and with
   * cancellation support. The id is bound from accountId.value.
   */
  public override suspend fun getAccountSetting(accountId: AccountId): AccountSettingEntity? {
    val _sql: String = "SELECT * FROM account_setting WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The query has a single placeholder, so _argIndex stays at 1.
    _statement.bindLong(_argIndex, accountId.value)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<AccountSettingEntity?> {
      public override fun call(): AccountSettingEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfConvoSortType: Int = getColumnIndexOrThrow(_cursor, "convo_sort_type")
          val _cursorIndexOfAllowPush: Int = getColumnIndexOrThrow(_cursor, "allow_push")
          val _cursorIndexOfEnableDoNotDisturb: Int = getColumnIndexOrThrow(_cursor, "enable_do_not_disturb")
          val _cursorIndexOfEnableVibrationGlobalAlarm: Int = getColumnIndexOrThrow(_cursor, "enable_vibration")
          val _cursorIndexOfAlarmSound: Int = getColumnIndexOrThrow(_cursor, "alarm_sound")
          val _cursorIndexOfKeywordAlarmSound: Int = getColumnIndexOrThrow(_cursor, "keyword_alarm_sound")
          val _cursorIndexOfDefaultBgColor: Int = getColumnIndexOrThrow(_cursor, "default_bg_color")
          val _cursorIndexOfPassCode: Int = getColumnIndexOrThrow(_cursor, "pass_code")
          val _cursorIndexOfUseBiometric: Int = getColumnIndexOrThrow(_cursor, "use_biometric")
          val _cursorIndexOfDisallowPushEvents: Int = getColumnIndexOrThrow(_cursor, "disallow_push_events")
          val _cursorIndexOfHideMessageType: Int = getColumnIndexOrThrow(_cursor, "hide_message_type")
          val _result: AccountSettingEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: AccountId
            val _tmp: Long = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpConvoSortType: String?
            if (_cursor.isNull(_cursorIndexOfConvoSortType)) {
              _tmpConvoSortType = null
            } else {
              _tmpConvoSortType = _cursor.getString(_cursorIndexOfConvoSortType)
            }
            val _tmp_1: ConvoSortType? = ConvoSortType.convert(_tmpConvoSortType!!.replace(
                "\"", ""))
            val _tmpAllowPush: Boolean
            val _tmp_2: Int = _cursor.getInt(_cursorIndexOfAllowPush)
            _tmpAllowPush = _tmp_2 != 0
            val _tmpEnableDoNotDisturb: Boolean
            val _tmp_3: Int = _cursor.getInt(_cursorIndexOfEnableDoNotDisturb)
            _tmpEnableDoNotDisturb = _tmp_3 != 0
            val _tmpEnableVibrationGlobalAlarm: Boolean
            val _tmp_4: Int = _cursor.getInt(_cursorIndexOfEnableVibrationGlobalAlarm)
            _tmpEnableVibrationGlobalAlarm = _tmp_4 != 0
            val _tmpAlarmSound: AlarmSounds
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfAlarmSound)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlarmSound)
            }
            _tmpAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_5)!!
            val _tmpKeywordAlarmSound: AlarmSounds
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfKeywordAlarmSound)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfKeywordAlarmSound)
            }
            _tmpKeywordAlarmSound = NeroDatabaseConverter.toConvoAlarmSound(_tmp_6)!!
            val _tmpDefaultBgColor: ConvoBgColorType
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfDefaultBgColor)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDefaultBgColor)
            }
            _tmpDefaultBgColor = NeroDatabaseConverter.toConvoBgColor(_tmp_7)
            val _tmpPassCode: String?
            if (_cursor.isNull(_cursorIndexOfPassCode)) {
              _tmpPassCode = null
            } else {
              _tmpPassCode = _cursor.getString(_cursorIndexOfPassCode)
            }
            val _tmpUseBiometric: Boolean
            val _tmp_8: Int = _cursor.getInt(_cursorIndexOfUseBiometric)
            _tmpUseBiometric = _tmp_8 != 0
            val _tmpDisallowPushEvents: List<String>?
            val _tmp_9: String?
            if (_cursor.isNull(_cursorIndexOfDisallowPushEvents)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfDisallowPushEvents)
            }
            _tmpDisallowPushEvents = NeroDatabaseConverter.toStringList(_tmp_9)
            val _tmpHideMessageType: HideMessageType
            val _tmp_10: String
            _tmp_10 = _cursor.getString(_cursorIndexOfHideMessageType)
            _tmpHideMessageType = hideMessageTypeFromString(_tmp_10)
            _result = AccountSettingEntity(_tmpAccountId, _tmp_1!!, _tmpAllowPush, _tmpEnableDoNotDisturb, _tmpEnableVibrationGlobalAlarm, _tmpAlarmSound, _tmpKeywordAlarmSound, _tmpDefaultBgColor, _tmpPassCode!!, _tmpUseBiometric, _tmpDisallowPushEvents, _tmpHideMessageType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The query is released after the cursor closes. It is not reused after this single
          // read.
          _statement.release()
        }
      }
    })
  }

  /**
   * Removes this account's row. If there is no row, zero rows are affected and no error is raised.
   */
  public override suspend fun deleteAccountSetting(accountId: AccountId): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAccountSetting.acquire()
      _stmt.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId).toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAccountSetting.release(_stmt)
      }
    }
  })

  /**
   * Maps each enum constant to its own name text. Any other value reaching the else branch throws
   * IllegalArgumentException.
   */
  private fun hideMessageTypeToString(value: HideMessageType): String = when (value) {
    HideMessageType.DEFAULT -> "DEFAULT"

    HideMessageType.NO_MESSAGE -> "NO_MESSAGE"

    HideMessageType.NONE -> "NONE"

    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $value")
  }

  /**
   * The reverse of hideMessageTypeToString. The match is exact and case-sensitive, so "default" in
   * lower case throws IllegalArgumentException.
   */
  private fun hideMessageTypeFromString(value: String): HideMessageType = when (value) {
    "DEFAULT" -> HideMessageType.DEFAULT

    "NONE" -> HideMessageType.NONE

    "NO_MESSAGE" -> HideMessageType.NO_MESSAGE

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
  }
}
