/*
 * Stores and reads per-user work status rows in the `work_status` table through Room. Writes go
 * through one insertion adapter that binds six columns into an INSERT OR REPLACE statement. Reads
 * run the same single-row query by user id in two forms. `bindWorkStatus` returns a Flow that
 * re-runs whenever `work_status` changes, and `getWorkStatus` reads once from a suspend call. Both
 * reads map the first matching row to a `WorkStatusEntity`, store `checkIn` as a 0/1 integer, and
 * turn NULL columns into null properties.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.entity.WorkStatusEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

public class WorkStatusDao_Impl(
  db: RoomDatabase,
) : WorkStatusDao() {
  /**
   * Database shared by the insertion adapter and every query and transaction below.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfWorkStatusEntity: EntityInsertionAdapter<WorkStatusEntity>

  init {
    this.__db = db
    // OR REPLACE makes an insert that clashes with an existing row on a primary or unique key
    // delete that row and write the new one, instead of failing.
    this.__insertionAdapterOfWorkStatusEntity = object : EntityInsertionAdapter<WorkStatusEntity>(db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `work_status` (`user_id`,`check_in`,`location`,`status`,`check_in_expire_time`,`status_expire_time`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkStatusEntity) {
        // Bind positions 1 to 6 follow the column order in `createQuery`, so reordering columns
        // there requires reordering these binds.
        statement.bindLong(1, entity.userId)
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers map any
        // nonzero value back to true.
        val _tmp: Int = if (entity.checkIn) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        // Nullable properties bind SQL NULL explicitly, because `bindString` cannot take null.
        if (entity.location == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.location)
        }
        if (entity.status == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.status)
        }
        if (entity.checkInExpireTime == null) {
          statement.bindNull(5)
        } else {
          // The Int expiry time is widened to Long for `bindLong`; reads narrow it back with
          // `getInt`.
          statement.bindLong(5, entity.checkInExpireTime.toLong())
        }
        if (entity.statusExpireTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.statusExpireTime.toLong())
        }
      }
    }
  }

  /**
   * The statement is acquired and bound once, outside the callable, so every Flow re-query reuses
   * the same bound `userId`. Because the Flow may query many times, the statement is released only
   * in `finalize`.
   */
  public override fun bindWorkStatus(userId: Long): Flow<WorkStatusEntity?> {
    val _sql: String = "SELECT * FROM work_status WHERE user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userId)
    // `false` runs the query outside a transaction. Listing `work_status` makes the Flow re-run
    // and emit again after any write to that table, including `insert` below.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("work_status"), object : Callable<WorkStatusEntity?> {
      public override fun call(): WorkStatusEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Looking the columns up by name means `SELECT *` column order does not matter. A
          // missing column throws instead of reading a wrong index.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfCheckIn: Int = getColumnIndexOrThrow(_cursor, "check_in")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCheckInExpireTime: Int = getColumnIndexOrThrow(_cursor, "check_in_expire_time")
          val _cursorIndexOfStatusExpireTime: Int = getColumnIndexOrThrow(_cursor, "status_expire_time")
          val _result: WorkStatusEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpCheckIn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCheckIn)
            // For example, a stored 1 (or any nonzero value, such as 2) gives true, and 0 gives
            // false.
            _tmpCheckIn = _tmp != 0
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpCheckInExpireTime: Int?
            if (_cursor.isNull(_cursorIndexOfCheckInExpireTime)) {
              _tmpCheckInExpireTime = null
            } else {
              _tmpCheckInExpireTime = _cursor.getInt(_cursorIndexOfCheckInExpireTime)
            }
            val _tmpStatusExpireTime: Int?
            if (_cursor.isNull(_cursorIndexOfStatusExpireTime)) {
              _tmpStatusExpireTime = null
            } else {
              _tmpStatusExpireTime = _cursor.getInt(_cursorIndexOfStatusExpireTime)
            }
            _result = WorkStatusEntity(_tmpUserId,_tmpCheckIn,_tmpLocation,_tmpStatus,_tmpCheckInExpireTime,_tmpStatusExpireTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed on each run; the statement must survive for later
          // re-queries.
          _cursor.close()
        }
      }

      // Releases the shared statement once the callable, and with it the Flow, is garbage
      // collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same query and mapping as `bindWorkStatus`, run only once. The CancellationSignal lets a
   * cancelled coroutine abort the running query.
   */
  public override suspend fun getWorkStatus(userId: Long): WorkStatusEntity? {
    val _sql: String = "SELECT * FROM work_status WHERE user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<WorkStatusEntity?> {
      public override fun call(): WorkStatusEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfCheckIn: Int = getColumnIndexOrThrow(_cursor, "check_in")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCheckInExpireTime: Int = getColumnIndexOrThrow(_cursor, "check_in_expire_time")
          val _cursorIndexOfStatusExpireTime: Int = getColumnIndexOrThrow(_cursor, "status_expire_time")
          val _result: WorkStatusEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpCheckIn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCheckIn)
            _tmpCheckIn = _tmp != 0
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpCheckInExpireTime: Int?
            if (_cursor.isNull(_cursorIndexOfCheckInExpireTime)) {
              _tmpCheckInExpireTime = null
            } else {
              _tmpCheckInExpireTime = _cursor.getInt(_cursorIndexOfCheckInExpireTime)
            }
            val _tmpStatusExpireTime: Int?
            if (_cursor.isNull(_cursorIndexOfStatusExpireTime)) {
              _tmpStatusExpireTime = null
            } else {
              _tmpStatusExpireTime = _cursor.getInt(_cursorIndexOfStatusExpireTime)
            }
            _result = WorkStatusEntity(_tmpUserId,_tmpCheckIn,_tmpLocation,_tmpStatus,_tmpCheckInExpireTime,_tmpStatusExpireTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Unlike the Flow version, this statement is used only once, so it is released right
          // after the cursor closes.
          _statement.release()
        }
      }
    })
  }

  /**
   * `true` marks this as a write, so Room runs it on its transaction executor.
   */
  public override suspend fun insert(entities: ArrayList<WorkStatusEntity>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The explicit transaction makes the whole list commit together. If any insert throws,
        // `setTransactionSuccessful` is skipped and `endTransaction` rolls back every row. An
        // empty list commits nothing.
        __db.beginTransaction()
        try {
          __insertionAdapterOfWorkStatusEntity.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }
}
