/*
 * Reads and writes UserEntity rows through Room, with all calls sharing the one RoomDatabase in
 * __db. Writes suspend on Room's transaction dispatcher, getUsers is a one-shot cancellable read,
 * and observeUser returns a Flow that Room runs again whenever the users table changes. The
 * insertion adapter binds each entity's fields in column order, and the companion helpers write
 * SQL NULL for absent optional values.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room data-access implementation for the `users` table.
 */
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  internal val __db: RoomDatabase = __db

  // REPLACE drops a row with the same user_id first, so the last duplicate written wins.
  internal val __insertionAdapterOfUserEntity: EntityInsertionAdapter<UserEntity> =
      object : EntityInsertionAdapter<UserEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `users` (`user_id`,`space_id`,`name`,`nickname`,`avatar_url`,`display_name`,`display_department`,`display_position`,`display_responsibility`,`work_start_time`,`work_end_time`,`vacation_start_time`,`vacation_end_time`,`department_count`,`is_bot`,`bot_id`,`status`,`role_type`,`working_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Indices 1 to 19 follow the column list in createQuery, so a column added or moved there
    // needs the same change here; isBot is stored as 1 or 0.
    protected override fun bind(statement: SupportSQLiteStatement, entity: UserEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.spaceId)
      statement.bindString(3, entity.name)
      bindNullableString(statement, 4, entity.nickname)
      bindNullableString(statement, 5, entity.avatarUrl)
      statement.bindString(6, entity.displayName)
      bindNullableString(statement, 7, entity.displayDepartment)
      bindNullableString(statement, 8, entity.displayPosition)
      bindNullableString(statement, 9, entity.displayResponsibility)
      bindNullableInt(statement, 10, entity.workStartTime)
      bindNullableInt(statement, 11, entity.workEndTime)
      bindNullableInt(statement, 12, entity.vacationStartTime)
      bindNullableInt(statement, 13, entity.vacationEndTime)
      bindNullableInt(statement, 14, entity.departmentCount)
      statement.bindLong(15, if (entity.isBot) 1L else 0L)
      statement.bindLong(16, entity.botId)
      // The enums are stored by the value their convert() reads back.
      bindNullableString(statement, 17, entity.status?.value)
      statement.bindString(18, entity.roleType.value)
      // workingType is written by its enum constant name.
      statement.bindString(19, entity.workingType.name)
    }
  }

  /**
   * A single compiled DELETE is shared by every deleteAll call: acquire hands it out and release
   * gives it back.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = DeleteAllUsersStatement(__db)

  public override suspend fun insert(entities: ArrayList<UserEntity>) {
    CoroutinesRoom.execute(__db, true, InsertUsersCallable(this, entities))
  }

  public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      // The release sits in the outer finally, so the statement goes back even when the delete or
      // the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          // The result is the number of rows removed, for example 0 on an empty table; if the
          // delete throws, setTransactionSuccessful is skipped and endTransaction rolls back.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun getUsers(ids: ArrayList<Long>): List<UserEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM users WHERE user_id IN(")
    // One placeholder per id: ids [7, 3] give IN(?,?), with 7 bound at index 1 and 3 at index 2,
    // and rows come back ordered by name, not in the order of ids. An empty list gives IN() and
    // binds nothing.
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(") ORDER BY name")
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The false flag makes this a plain read without a transaction; the signal lets a cancelled
    // coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, UserListCallable(this, _statement))
  }

  public override fun observeUser(id: Long): Flow<UserEntity?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE user_id = ?", 1)
    _statement.bindLong(1, id)
    // The array names the watched tables, so any write to users makes the Flow query again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("users"), SingleUserCallable(this, _statement))
  }

  private companion object {
    /**
     * Null binds SQL NULL, anything else its value; an Int is widened to Long because SQLite binds
     * integers as 64-bit values.
     */
    fun bindNullableString(statement: SupportSQLiteStatement, index: Int, value: String?) {
      if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    fun bindNullableInt(statement: SupportSQLiteStatement, index: Int, value: Int?) {
      if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())
    }
  }
}
