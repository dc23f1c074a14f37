/*
 * Stores and reads favorite departments in the favorite_department table through Room. Writes use
 * three kinds of objects: an insertion adapter (INSERT OR REPLACE), an update adapter keyed by
 * department_id, and two reusable DELETE statements. Each write runs in its own transaction inside
 * CoroutinesRoom.execute with the write flag set to true. Reads acquire a RoomSQLiteQuery, turn
 * each cursor row into a FavoriteDepartmentEntity in item_order order, and release the cursor and
 * query in a finally block. sync wraps the superclass logic in withTransaction, so all of its
 * steps commit or roll back together.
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
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class FavoriteDeptDao_Impl(
  private val __db: RoomDatabase,
) : FavoriteDeptDao(__db) {
  /**
   * Assigned in init and shared by insert and insertImmediately. A new row that conflicts with an
   * existing row on a unique key replaces that row instead of failing.
   */
  private val __insertionAdapterOfFavoriteDepartmentEntity: EntityInsertionAdapter<FavoriteDepartmentEntity>

  /**
   * Binds all five columns in SET plus the id again for WHERE. An entity therefore updates the row
   * that already has its id. With UPDATE OR REPLACE, rows that would violate a uniqueness
   * constraint are removed rather than aborting the update.
   */
  private val __updateAdapterOfFavoriteDepartmentEntity: EntityDeletionOrUpdateAdapter<FavoriteDepartmentEntity>
               = object : EntityDeletionOrUpdateAdapter<FavoriteDepartmentEntity>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `favorite_department` SET `department_id` = ?,`item_order` = ?,`space_id` = ?,`name` = ?,`user_count` = ? WHERE `department_id` = ?"
      public override fun bind(statement: SupportSQLiteStatement, entity: FavoriteDepartmentEntity) {
          // Bind indexes are 1-based and must match the column order in createQuery. Reordering
          // either side would write values into the wrong columns.
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.order.toLong())
          // Nullable fields are bound as SQL NULL explicitly. userCount is widened from Int to
          // Long because SQLite integers are bound as Long.
          if (entity.spaceId == null) {
              statement.bindNull(3)
          } else {
              statement.bindLong(3, entity.spaceId!!)
          }
          if (entity.name == null) {
              statement.bindNull(4)
          } else {
              statement.bindString(4, entity.name!!)
          }
          if (entity.userCount == null) {
              statement.bindNull(5)
          } else {
              statement.bindLong(5, entity.userCount!!.toLong())
          }
          // Parameter 6 feeds the WHERE clause. For example, an entity with id 42 binds 42 at
          // positions 1 and 6, so row 42 is rewritten and keeps department_id 42.
          statement.bindLong(6, entity.id)
      }
  }

  /**
   * Has no parameters and is shared by deleteAllImmediately and deleteAll. Both acquire it and
   * must release it after use.
   */
  private val __preparedStmtOfDeleteAllImmediately: SharedSQLiteStatement

  /**
   * Has a single parameter, the department_id to remove, which delete binds on each call.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfFavoriteDepartmentEntity = object :
        EntityInsertionAdapter<FavoriteDepartmentEntity>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorite_department` (`department_id`,`item_order`,`space_id`,`name`,`user_count`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: FavoriteDepartmentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.order.toLong())
        // Uses the same null handling as the update adapter: a missing spaceId, name or userCount
        // is stored as NULL. There is no sixth parameter because INSERT has no WHERE clause.
        if (entity.spaceId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.spaceId!!)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name!!)
        }
        if (entity.userCount == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.userCount!!.toLong())
        }
      }
    }
    this.__preparedStmtOfDeleteAllImmediately = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM favorite_department"
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM favorite_department WHERE department_id == ?"
    }
  }

  /**
   * Returns the SQLite row id of the inserted or replacing row. If insertAndReturnId throws,
   * endTransaction runs without setTransactionSuccessful, so the transaction rolls back.
   */
  public override suspend fun insert(obj: FavoriteDepartmentEntity): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfFavoriteDepartmentEntity.insertAndReturnId(obj)
        // Must run before endTransaction in the finally block. Otherwise the insert is rolled back
        // even though a row id was returned.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns one row id per input entity, in input order. The whole list shares one transaction, so
   * a failure partway through leaves none of the rows written.
   */
  public override suspend fun insertImmediately(userList: List<FavoriteDepartmentEntity>):
      List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> =
            __insertionAdapterOfFavoriteDepartmentEntity.insertAndReturnIdsList(userList)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handleMultiple runs the UPDATE once per entity. An entity whose id matches no row changes
   * nothing and raises no error. An empty list commits an empty transaction.
   */
  public override suspend fun updateImmediately(userList: ArrayList<FavoriteDepartmentEntity>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFavoriteDepartmentEntity.handleMultiple(userList)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the base implementation inside a single database transaction.
  public override suspend fun sync(deptList: ArrayList<FavoriteDepartmentEntity>): Unit =
      __db.withTransaction {
    super.sync(deptList)
  }

  /**
   * Returns the number of rows removed; a table with 3 rows yields 3. The statement is acquired
   * before the transaction and released in the outer finally, so it goes back to the shared
   * statement even when the delete throws.
   */
  public override suspend fun deleteAllImmediately(): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllImmediately.acquire()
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
        __preparedStmtOfDeleteAllImmediately.release(_stmt)
      }
    }
  })

  /**
   * Runs the same DELETE as deleteAllImmediately but discards the row count.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllImmediately.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllImmediately.release(_stmt)
      }
    }
  })

  /**
   * Returns how many rows had department_id equal to id, which is 0 when none match. The id is
   * bound on the acquired statement before the transaction begins.
   */
  public override suspend fun delete(id: Long): Int = CoroutinesRoom.execute(__db, true, object :
      Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      _stmt.bindLong(1, id)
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
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Passes false as the write flag, so the read runs outside a write transaction. The
   * CancellationSignal lets cancelling the calling coroutine cancel the running query.
   */
  public override suspend fun getFavoriteDepartment(): List<FavoriteDepartmentEntity> {
    val _sql: String = "SELECT * FROM favorite_department ORDER BY item_order"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<List<FavoriteDepartmentEntity>> {
      public override fun call(): List<FavoriteDepartmentEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws IllegalArgumentException.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "department_id")
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "item_order")
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "user_count")
          // Sizes the list from the row count to avoid regrowth. An empty table returns an empty
          // list, not null.
          val _result: MutableList<FavoriteDepartmentEntity> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FavoriteDepartmentEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpSpaceId: Long?
            if (_cursor.isNull(_cursorIndexOfSpaceId)) {
              _tmpSpaceId = null
            } else {
              _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpUserCount: Int?
            if (_cursor.isNull(_cursorIndexOfUserCount)) {
              _tmpUserCount = null
            } else {
              _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount)
            }
            // The name read from the cursor is nullable but is passed with !!. A row stored with
            // NULL name therefore throws NullPointerException and ends the whole read.
            _item =
                FavoriteDepartmentEntity(_tmpId, _tmpOrder, _tmpSpaceId, _tmpName!!, _tmpUserCount)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closes the cursor and then returns the query object to Room's pool. Neither may be
          // used after this point, and this runs on both success and exception.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Runs the same SQL and the same row mapping as getFavoriteDepartment, including the
   * NullPointerException on a NULL name, so both return equal lists for the same table contents.
   */
  public override suspend fun getFavoriteDeptsImmediately(): List<FavoriteDepartmentEntity> {
    val _sql: String = "SELECT * FROM favorite_department ORDER BY item_order"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<List<FavoriteDepartmentEntity>> {
      public override fun call(): List<FavoriteDepartmentEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "department_id")
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "item_order")
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "user_count")
          val _result: MutableList<FavoriteDepartmentEntity> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FavoriteDepartmentEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpSpaceId: Long?
            if (_cursor.isNull(_cursorIndexOfSpaceId)) {
              _tmpSpaceId = null
            } else {
              _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpUserCount: Int?
            if (_cursor.isNull(_cursorIndexOfUserCount)) {
              _tmpUserCount = null
            } else {
              _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount)
            }
            _item =
                FavoriteDepartmentEntity(_tmpId, _tmpOrder, _tmpSpaceId, _tmpName!!, _tmpUserCount)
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
   * Returns the highest item_order. For stored orders 0, 1 and 4 the result is 4.
   */
  public override suspend fun lastOrderNumber(): Int? {
    val _sql: String = "SELECT MAX(item_order) from favorite_department"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            // The aggregate column has no alias, so it is read by position 0 rather than by name.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getInt(0)
            }
          } else {
            // This branch is reached only if the cursor returns no row, and it also yields null.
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
}
