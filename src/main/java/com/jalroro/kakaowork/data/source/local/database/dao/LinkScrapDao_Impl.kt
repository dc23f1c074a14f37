/*
 * Implements LinkScrapDao on a RoomDatabase. A prepared insertion adapter writes entities with
 * INSERT OR REPLACE, and two lookups run parameterized SELECTs and map the first cursor row into a
 * LinkScrapEntity. The insert runs in an explicit begin, setSuccessful, end transaction through
 * CoroutinesRoom.execute with the transaction flag true. Reads pass false together with a
 * cancellation signal. Each lookup acquires a pooled RoomSQLiteQuery before executing and releases
 * it after closing the cursor, and both share the same column-to-field mapping.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class LinkScrapDao_Impl(
  __db: RoomDatabase,
) : LinkScrapDao {
  /**
   * Database shared by the adapter and every query; assigned once in init from the constructor
   * argument.
   */
  private val __db: RoomDatabase

  /**
   * Built once with the SQL and binder below and reused for each insert call.
   */
  private val __insertionAdapterOfLinkScrapEntity: EntityInsertionAdapter<LinkScrapEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfLinkScrapEntity = object : EntityInsertionAdapter<LinkScrapEntity>(__db) {
      // Column order here fixes the placeholder indexes used in bind: message_id is 1 through
      // updated_at at 8. With OR REPLACE, a row clashing on a unique or primary key is removed and
      // the new one written.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `link_scrap` (`message_id`,`url`,`image_url`,`title`,`desc`,`host`,`suspected`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds one entity to the eight placeholders; a null string field is bound as SQL NULL.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LinkScrapEntity) {
        statement.bindLong(1, entity.messageId)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUrl)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpImageUrl)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTitle)
        }
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDesc)
        }
        val _tmpHost: String? = entity.host
        if (_tmpHost == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpHost)
        }
        // suspected is widened to Long for bindLong and read back with getInt.
        statement.bindLong(7, entity.suspected.toLong())
        statement.bindLong(8, entity.updatedAt)
      }
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the written row.
   */
  public override suspend fun insert(linkScrapEntity: LinkScrapEntity): Long = 
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      // setTransactionSuccessful is reached only if the insert did not throw; endTransaction in
      // finally then commits, or rolls back when it was skipped.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfLinkScrapEntity.insertAndReturnId(linkScrapEntity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Maps only the first row of the cursor; an empty result gives null.
   */
  public override suspend fun getLinkScrap(messageId: Long, url: String): LinkScrapEntity? {
    val _sql: String = "SELECT * FROM link_scrap WHERE message_id = ? AND url = ?"
    // Pooled query sized for two arguments, with indexes 1 and 2 matching the ? order in _sql. It
    // is released in the finally block, so it must not be used after the call returns.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, messageId)
    _argIndex = 2
    if (url == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, url)
    }
    // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<LinkScrapEntity?> {
      public override fun call(): LinkScrapEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter;
          // a missing column throws.
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor, "desc")
          val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
          val _cursorIndexOfSuspected: Int = getColumnIndexOrThrow(_cursor, "suspected")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: LinkScrapEntity?
          if (_cursor.moveToFirst()) {
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDesc: String?
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
            }
            val _tmpHost: String?
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost)
            }
            val _tmpSuspected: Int
            _tmpSuspected = _cursor.getInt(_cursorIndexOfSuspected)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            // The entity takes non-null strings, so a NULL in url, image_url, title, desc or host
            // of a matched row throws NullPointerException at !!.
            _result = LinkScrapEntity(_tmpMessageId,_tmpUrl!!,_tmpImageUrl!!,_tmpTitle!!,_tmpDesc!!,_tmpHost!!,_tmpSuspected,_tmpUpdatedAt)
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
   * When several messages share a url, LIMIT 1 keeps one of them, and the query does not fix which
   * one comes first.
   */
  public override suspend fun getLinkScrap(url: String): LinkScrapEntity? {
    val _sql: String = "SELECT * FROM link_scrap WHERE url = ? LIMIT 1"
    // One-argument pooled query with the same acquire and release lifecycle as the two-argument
    // lookup.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (url == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, url)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Uses the same cursor-to-entity mapping as the message-scoped lookup, including the !! rule
    // for the string columns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<LinkScrapEntity?> {
      public override fun call(): LinkScrapEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor, "desc")
          val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
          val _cursorIndexOfSuspected: Int = getColumnIndexOrThrow(_cursor, "suspected")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: LinkScrapEntity?
          if (_cursor.moveToFirst()) {
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDesc: String?
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
            }
            val _tmpHost: String?
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost)
            }
            val _tmpSuspected: Int
            _tmpSuspected = _cursor.getInt(_cursorIndexOfSuspected)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = LinkScrapEntity(_tmpMessageId,_tmpUrl!!,_tmpImageUrl!!,_tmpTitle!!,_tmpDesc!!,_tmpHost!!,_tmpSuspected,_tmpUpdatedAt)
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
}
