/*
 * Stores calendar reminders in the SQLite table calendar_reminder_item through Room and reads them
 * back as CalendarReminderEntity objects. On write, each reminder's nested calendar, organizer and
 * start and end times are flattened into prefixed columns. On read they are rebuilt, with dates
 * turned into Long values and back by NeroDatabaseConverter's static functions. Inserts and
 * deletes are suspend calls that each run inside their own transaction. Reads either run once for
 * a given notification time or as a Flow that re-runs the select whenever the table changes. The
 * compiled statements are cached per instance, so every acquire is paired with a release in a
 * finally block.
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
import com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity
import com.jalroro.kakaowork.data.source.remote.model.Calendar
import com.jalroro.kakaowork.data.source.remote.model.Organizer
import com.jalroro.kakaowork.data.source.remote.model.Time
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.Date
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Extends CalendarReminderDao and passes it the same RoomDatabase, so every statement, query and
 * transaction below goes through the single database instance held in __db.
 */
@Suppress("UNCHECKED_CAST")
public class CalendarReminderDao_Impl(
  __db: RoomDatabase,
) : CalendarReminderDao(__db) {
  private val __db: RoomDatabase

  private val __neroDatabaseConverter: NeroDatabaseConverter = NeroDatabaseConverter()

  /**
   * Holds the INSERT OR REPLACE statement built in init; insertAll is its only user here, and it
   * reuses one compiled statement for every entity in a batch.
   */
  private val __insertionAdapterOfCalendarReminderEntity: EntityInsertionAdapter<CalendarReminderEntity>

  /**
   * Each SharedSQLiteStatement keeps one compiled DELETE and hands it out again only after it has
   * been released, which is why the delete methods release in a finally block even when the update
   * throws.
   */
  private val __preparedStmtOfDeleteByAccount: SharedSQLiteStatement

  private val __preparedStmtOfDeleteWithId: SharedSQLiteStatement

  private val __preparedStmtOfDeleteWithNotificationTime: SharedSQLiteStatement

  /**
   * Only the SQL text is set up here; each statement is compiled the first time it is acquired,
   * not when this object is constructed.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfCalendarReminderEntity = object :
        EntityInsertionAdapter<CalendarReminderEntity>(__db) {
      // A row that collides with an existing row on a primary or unique key replaces it instead of
      // failing. The 18 columns listed here are matched by position to the bind indexes 1 to 18
      // below, so adding or reordering a column means changing both places together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `calendar_reminder_item` (`account_id`,`id`,`status`,`summary`,`event_url`,`notification_time`,`is_all_day`,`calendar_summary`,`calendar_uuid`,`organizer_displayName`,`organizer_email`,`organizer_kakaoworkUserId`,`start_date`,`start_dateTime`,`start_timeZone`,`end_date`,`end_dateTime`,`end_timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CalendarReminderEntity) {
        // The account id always goes into column 1 as a Long from the converter, with no null
        // branch, unlike the optional text columns that follow.
        statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.accountId))
        // Nullable strings are written as SQL NULL, but the readers below apply !! to id, status,
        // summary and event_url, so a row stored with NULL in any of these cannot be read back.
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.id)
        }
        if (entity.status == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.status)
        }
        if (entity.summary == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.summary)
        }
        if (entity.eventUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.eventUrl)
        }
        // The converter may return null for the notification time, which is stored as NULL;
        // getWithNotificationTime and deleteWithNotificationTime can never match such a row,
        // because an equality test against NULL is never true.
        val _tmp_1: Long? = NeroDatabaseConverter.dateToTimestamp(entity.notificationTime)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_1)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // nonzero value as true.
        val _tmp_2: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        // The calendar has no table of its own; its summary and uuid are flattened into columns 8
        // and 9 of the same row.
        val _tmp_3: Calendar = entity.calendar
        if (_tmp_3.summary == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_3.summary)
        }
        if (_tmp_3.uuid == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3.uuid)
        }
        // The organizer is flattened into columns 10 to 12; only email may be NULL when read back,
        // because the readers apply !! to displayName.
        val _tmp_4: Organizer = entity.organizer
        if (_tmp_4.displayName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_4.displayName)
        }
        if (_tmp_4.email == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_4.email)
        }
        // The organizer's user id is a plain Long and is always bound; it has no null branch.
        statement.bindLong(12, _tmp_4.kakaoworkUserId)
        // Start and end times each take three columns: date and dateTime are converted separately,
        // so either may be NULL on its own, and timeZone is kept as text.
        val _tmp_5: Time = entity.start
        val _tmp_6: Long? = NeroDatabaseConverter.dateToTimestamp(_tmp_5.date)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = NeroDatabaseConverter.dateToTimestamp(_tmp_5.dateTime)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        if (_tmp_5.timeZone == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_5.timeZone)
        }
        val _tmp_8: Time = entity.end
        val _tmp_9: Long? = NeroDatabaseConverter.dateToTimestamp(_tmp_8.date)
        if (_tmp_9 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_9)
        }
        val _tmp_10: Long? = NeroDatabaseConverter.dateToTimestamp(_tmp_8.dateTime)
        if (_tmp_10 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_10)
        }
        if (_tmp_8.timeZone == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_8.timeZone)
        }
      }
    }
    // Deletes every reminder whose account_id equals the bound Long; an account with no rows
    // simply deletes nothing.
    this.__preparedStmtOfDeleteByAccount = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM calendar_reminder_item WHERE account_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteWithId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM calendar_reminder_item WHERE id = ?"
        return _query
      }
    }
    // Matches notification_time by exact equality on the converted Long value, so a Date whose
    // converted value differs at all deletes nothing.
    this.__preparedStmtOfDeleteWithNotificationTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM calendar_reminder_item WHERE notification_time = ?"
        return _query
      }
    }
  }

  /**
   * Writes the whole list in one transaction: if any row fails, none are kept. An empty list
   * commits an empty transaction and changes nothing.
   */
  public override suspend fun insertAll(obj: List<CalendarReminderEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Binds and executes the shared insert statement once per entity, in list order; for two
        // entries that collide on a key, the later one is what stays.
        __insertionAdapterOfCalendarReminderEntity.insert(obj)
        // Only this flag makes endTransaction commit; if insert throws, the flag is never set and
        // endTransaction rolls the whole batch back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns a cold Flow that runs the select when it is collected and again after each write to
   * calendar_reminder_item, emitting the full, re-read list each time.
   */
  public override fun observeItems(): Flow<List<CalendarReminderEntity>> {
    // Sorted ascending by notification_time; in SQLite, rows whose notification_time is NULL sort
    // first, but such rows fail the !! check further down.
    val _sql: String = "SELECT * FROM calendar_reminder_item ORDER BY notification_time"
    // The query takes no arguments, so zero bind slots are requested.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The table name tells Room which invalidations should trigger a fresh query; a write to any
    // other table does not re-run this one.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("calendar_reminder_item"), object :
        Callable<List<CalendarReminderEntity>> {
      public override fun call(): List<CalendarReminderEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name instead of position; getColumnIndexOrThrow throws if a
          // column is renamed or dropped, so the schema and these names must stay in step.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_cursor, "summary")
          val _cursorIndexOfEventUrl: Int = getColumnIndexOrThrow(_cursor, "event_url")
          val _cursorIndexOfNotificationTime: Int = getColumnIndexOrThrow(_cursor, "notification_time")
          val _cursorIndexOfIsAllDay: Int = getColumnIndexOrThrow(_cursor, "is_all_day")
          val _cursorIndexOfCalendarSummary: Int = getColumnIndexOrThrow(_cursor, "calendar_summary")
          val _cursorIndexOfCalendarUuid: Int = getColumnIndexOrThrow(_cursor, "calendar_uuid")
          val _cursorIndexOfOrganizerDisplayName: Int = getColumnIndexOrThrow(_cursor,
              "organizer_displayName")
          val _cursorIndexOfOrganizerEmail: Int = getColumnIndexOrThrow(_cursor, "organizer_email")
          val _cursorIndexOfOrganizerKakaoworkUserId: Int = getColumnIndexOrThrow(_cursor,
              "organizer_kakaoworkUserId")
          val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "start_date")
          val _cursorIndexOfStartDateTime: Int = getColumnIndexOrThrow(_cursor, "start_dateTime")
          val _cursorIndexOfStartTimeZone: Int = getColumnIndexOrThrow(_cursor, "start_timeZone")
          val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "end_date")
          val _cursorIndexOfEndDateTime: Int = getColumnIndexOrThrow(_cursor, "end_dateTime")
          val _cursorIndexOfEndTimeZone: Int = getColumnIndexOrThrow(_cursor, "end_timeZone")
          // The list is pre-sized to the row count, so building it needs no regrowth; an empty
          // table emits an empty list.
          val _result: MutableList<CalendarReminderEntity> = ArrayList<CalendarReminderEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: CalendarReminderEntity
            val _tmpAccountId: AccountId
            val _tmp: Long
            // account_id is read without an isNull check and wrapped in AccountId directly.
            _tmp = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp)
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpSummary: String?
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary)
            }
            val _tmpEventUrl: String?
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl)
            }
            val _tmpNotificationTime: Date?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfNotificationTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfNotificationTime)
            }
            // The stored Long is turned back into a Date here; a NULL column passes null to the
            // converter, and the constructor call below rejects it.
            val _tmp_3: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_2)
            _tmpNotificationTime = _tmp_3
            val _tmpIsAllDay: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAllDay)
            // Any nonzero value counts as true: for example, a stored 2 reads as true, and only 0
            // reads as false.
            _tmpIsAllDay = _tmp_4 != 0
            val _tmpCalendar: Calendar
            val _tmpSummary_1: String?
            if (_cursor.isNull(_cursorIndexOfCalendarSummary)) {
              _tmpSummary_1 = null
            } else {
              _tmpSummary_1 = _cursor.getString(_cursorIndexOfCalendarSummary)
            }
            val _tmpUuid: String?
            if (_cursor.isNull(_cursorIndexOfCalendarUuid)) {
              _tmpUuid = null
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfCalendarUuid)
            }
            // Both calendar columns must be non-null; a NULL in either throws NullPointerException
            // here, and that failure ends the whole query, not just this row.
            _tmpCalendar = Calendar(_tmpSummary_1!!, _tmpUuid!!)
            val _tmpOrganizer: Organizer
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfOrganizerDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfOrganizerDisplayName)
            }
            val _tmpEmail: String?
            if (_cursor.isNull(_cursorIndexOfOrganizerEmail)) {
              _tmpEmail = null
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfOrganizerEmail)
            }
            val _tmpKakaoworkUserId: Long
            _tmpKakaoworkUserId = _cursor.getLong(_cursorIndexOfOrganizerKakaoworkUserId)
            // displayName must be non-null, while email is passed through and may stay null.
            _tmpOrganizer = Organizer(_tmpDisplayName!!, _tmpEmail,
                _tmpKakaoworkUserId)
            val _tmpStart: Time
            val _tmpDate: Date?
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStartDate)
            }
            val _tmp_6: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_5)
            _tmpDate = _tmp_6
            val _tmpDateTime: Date?
            val _tmp_7: Long?
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfStartDateTime)
            }
            val _tmp_8: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_7)
            _tmpDateTime = _tmp_8
            val _tmpTimeZone: String?
            if (_cursor.isNull(_cursorIndexOfStartTimeZone)) {
              _tmpTimeZone = null
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfStartTimeZone)
            }
            // Time takes all three parts as nullable, so a start with only a date, or only a
            // dateTime, is rebuilt as it was stored.
            _tmpStart = Time(_tmpDate, _tmpDateTime, _tmpTimeZone)
            val _tmpEnd: Time
            val _tmpDate_1: Date?
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfEndDate)
            }
            val _tmp_10: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_9)
            _tmpDate_1 = _tmp_10
            val _tmpDateTime_1: Date?
            val _tmp_11: Long?
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfEndDateTime)
            }
            val _tmp_12: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_11)
            _tmpDateTime_1 = _tmp_12
            val _tmpTimeZone_1: String?
            if (_cursor.isNull(_cursorIndexOfEndTimeZone)) {
              _tmpTimeZone_1 = null
            } else {
              _tmpTimeZone_1 = _cursor.getString(_cursorIndexOfEndTimeZone)
            }
            _tmpEnd = Time(_tmpDate_1, _tmpDateTime_1, _tmpTimeZone_1)
            // id, status, summary, event_url and notification_time must all be non-null in the
            // stored row; any NULL among them throws here and stops the whole emission.
            _item = CalendarReminderEntity(_tmpAccountId, _tmpId!!, _tmpCalendar, _tmpOrganizer,
                _tmpStatus!!, _tmpSummary!!, _tmpStart, _tmpEnd, _tmpEventUrl!!, _tmpNotificationTime!!,
                _tmpIsAllDay)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed after each emission; the query object stays alive because
          // the next table change runs it again.
          _cursor.close()
        }
      }

      // The query is reused on every emission of the flow, so it is released only with the callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Deletes all reminders of one account in a single transaction and returns nothing, so callers
   * cannot learn how many rows were removed.
   */
  public override suspend fun deleteByAccount(accountId: AccountId): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is bound before the transaction begins; the outer finally releases it even
      // if beginTransaction or the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByAccount.acquire()
      _stmt.bindLong(1, NeroDatabaseConverter.fromAccountId(accountId))
      try {
        __db.beginTransaction()
        try {
          // The affected-row count from executeUpdateDelete is discarded here.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByAccount.release(_stmt)
      }
    }
  })

  /**
   * Deletes the reminders whose stored notification time equals the given Date and returns how
   * many rows went; for example, three reminders sharing that time return 3, and no match returns
   * 0.
   */
  public override suspend fun deleteWithNotificationTime(notificationTime: Date): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteWithNotificationTime.acquire()
      val _tmp: Long? = NeroDatabaseConverter.dateToTimestamp(notificationTime)
      // If the converter yields null, the statement compares notification_time = NULL, which never
      // matches, so the call deletes nothing and returns 0.
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindLong(1, _tmp)
      }
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          // Returning from inside the try still runs the inner finally; the transaction was
          // already marked successful, so endTransaction commits before the count reaches the
          // caller.
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteWithNotificationTime.release(_stmt)
      }
    }
  })

  /**
   * Reads, once, the reminders whose notification_time equals the given Date, using the same row
   * mapping as observeItems.
   */
  public override suspend fun getWithNotificationTime(notificationTime: Date):
      List<CalendarReminderEntity> {
    // There is no ORDER BY, so when several reminders share one time, SQLite gives no guaranteed
    // order among them.
    val _sql: String = "SELECT * FROM calendar_reminder_item WHERE notification_time = ?"
    // One bind slot is requested, for the single placeholder in the WHERE clause.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: Long? = NeroDatabaseConverter.dateToTimestamp(notificationTime)
    if (_tmp == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindLong(1, _tmp)
    }
    // CoroutinesRoom.execute receives this signal and cancels it when the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<CalendarReminderEntity>> {
      public override fun call(): List<CalendarReminderEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column lookup and row mapping repeat observeItems step for step, so a schema change
          // has to be made in both readers.
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_cursor, "summary")
          val _cursorIndexOfEventUrl: Int = getColumnIndexOrThrow(_cursor, "event_url")
          val _cursorIndexOfNotificationTime: Int = getColumnIndexOrThrow(_cursor, "notification_time")
          val _cursorIndexOfIsAllDay: Int = getColumnIndexOrThrow(_cursor, "is_all_day")
          val _cursorIndexOfCalendarSummary: Int = getColumnIndexOrThrow(_cursor, "calendar_summary")
          val _cursorIndexOfCalendarUuid: Int = getColumnIndexOrThrow(_cursor, "calendar_uuid")
          val _cursorIndexOfOrganizerDisplayName: Int = getColumnIndexOrThrow(_cursor,
              "organizer_displayName")
          val _cursorIndexOfOrganizerEmail: Int = getColumnIndexOrThrow(_cursor, "organizer_email")
          val _cursorIndexOfOrganizerKakaoworkUserId: Int = getColumnIndexOrThrow(_cursor,
              "organizer_kakaoworkUserId")
          val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "start_date")
          val _cursorIndexOfStartDateTime: Int = getColumnIndexOrThrow(_cursor, "start_dateTime")
          val _cursorIndexOfStartTimeZone: Int = getColumnIndexOrThrow(_cursor, "start_timeZone")
          val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "end_date")
          val _cursorIndexOfEndDateTime: Int = getColumnIndexOrThrow(_cursor, "end_dateTime")
          val _cursorIndexOfEndTimeZone: Int = getColumnIndexOrThrow(_cursor, "end_timeZone")
          // With no matching rows, the loop never runs and an empty list is returned.
          val _result: MutableList<CalendarReminderEntity> = ArrayList<CalendarReminderEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: CalendarReminderEntity
            val _tmpAccountId: AccountId
            val _tmp_1: Long
            _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
            _tmpAccountId = AccountId(_tmp_1)
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpSummary: String?
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary)
            }
            val _tmpEventUrl: String?
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl)
            }
            val _tmpNotificationTime: Date?
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfNotificationTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfNotificationTime)
            }
            val _tmp_4: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_3)
            _tmpNotificationTime = _tmp_4
            val _tmpIsAllDay: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllDay)
            _tmpIsAllDay = _tmp_5 != 0
            val _tmpCalendar: Calendar
            val _tmpSummary_1: String?
            if (_cursor.isNull(_cursorIndexOfCalendarSummary)) {
              _tmpSummary_1 = null
            } else {
              _tmpSummary_1 = _cursor.getString(_cursorIndexOfCalendarSummary)
            }
            val _tmpUuid: String?
            if (_cursor.isNull(_cursorIndexOfCalendarUuid)) {
              _tmpUuid = null
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfCalendarUuid)
            }
            _tmpCalendar = Calendar(_tmpSummary_1!!, _tmpUuid!!)
            val _tmpOrganizer: Organizer
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfOrganizerDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfOrganizerDisplayName)
            }
            val _tmpEmail: String?
            if (_cursor.isNull(_cursorIndexOfOrganizerEmail)) {
              _tmpEmail = null
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfOrganizerEmail)
            }
            val _tmpKakaoworkUserId: Long
            _tmpKakaoworkUserId = _cursor.getLong(_cursorIndexOfOrganizerKakaoworkUserId)
            _tmpOrganizer = Organizer(_tmpDisplayName!!, _tmpEmail,
                _tmpKakaoworkUserId)
            val _tmpStart: Time
            val _tmpDate: Date?
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfStartDate)
            }
            val _tmp_7: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_6)
            _tmpDate = _tmp_7
            val _tmpDateTime: Date?
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfStartDateTime)
            }
            val _tmp_9: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_8)
            _tmpDateTime = _tmp_9
            val _tmpTimeZone: String?
            if (_cursor.isNull(_cursorIndexOfStartTimeZone)) {
              _tmpTimeZone = null
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfStartTimeZone)
            }
            _tmpStart = Time(_tmpDate, _tmpDateTime, _tmpTimeZone)
            val _tmpEnd: Time
            val _tmpDate_1: Date?
            val _tmp_10: Long?
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfEndDate)
            }
            val _tmp_11: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_10)
            _tmpDate_1 = _tmp_11
            val _tmpDateTime_1: Date?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfEndDateTime)
            }
            val _tmp_13: Date? = NeroDatabaseConverter.fromTimestamp(_tmp_12)
            _tmpDateTime_1 = _tmp_13
            val _tmpTimeZone_1: String?
            if (_cursor.isNull(_cursorIndexOfEndTimeZone)) {
              _tmpTimeZone_1 = null
            } else {
              _tmpTimeZone_1 = _cursor.getString(_cursorIndexOfEndTimeZone)
            }
            _tmpEnd = Time(_tmpDate_1, _tmpDateTime_1, _tmpTimeZone_1)
            // The same non-null rule holds as in observeItems: a NULL in id, status, summary,
            // event_url or notification_time throws here and no list is returned.
            _item = CalendarReminderEntity(_tmpAccountId, _tmpId!!, _tmpCalendar, _tmpOrganizer,
                _tmpStatus!!, _tmpSummary!!, _tmpStart, _tmpEnd, _tmpEventUrl!!, _tmpNotificationTime!!,
                _tmpIsAllDay)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Unlike the Flow, which reuses its query object, this query runs only once, so it is
          // released right after the cursor closes.
          _statement.release()
        }
      }
    })
  }
}
