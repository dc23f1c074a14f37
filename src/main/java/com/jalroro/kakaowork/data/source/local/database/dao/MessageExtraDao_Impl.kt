/*
 * Stores each message's translation and verified flag in one message_extra row, keyed by message
 * id and grouped by conversation. Every write goes through the private execute helper, which binds
 * the arguments in order and runs one INSERT or UPDATE inside a transaction. The two reads acquire
 * a query, run it through CoroutinesRoom.execute and release it in finally. Removing a translation
 * only sets translate to NULL and keeps the row, so the count and list filter on translate IS NOT
 * NULL.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.entity.MessageExtraEntity
import java.util.concurrent.Callable

/**
 * Room data-access implementation for the `message_extra` table, which holds both a message's
 * translation and its verified flag in one row. Clearing a translation sets `translate` to NULL,
 * so the verified flag of the same message stays.
 */
public class MessageExtraDao_Impl(
  __db: RoomDatabase,
) : MessageExtraDao(__db) {
  private val __db: RoomDatabase = __db

  /**
   * COUNT(*) yields one row, so a conversation with no translated messages returns 0.
   */
  public override suspend fun getTranslateCount(conversationId: Long): Long {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) FROM message_extra WHERE conversation_id = ? AND translate IS NOT NULL", 1)
    _statement.bindLong(1, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable<Long> {
      val _cursor = query(__db, _statement, false, null)
      try {
        if (_cursor.moveToFirst()) _cursor.getLong(0) else 0L
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * SQLite accepts this upsert only if message_id has a unique or primary-key constraint. On
   * conflict only conversation_id and translate are overwritten, so an existing verified value
   * survives a new translation.
   */
  public override suspend fun insertOrUpdateTranslate(
    messageId: Long,
    conversationId: Long,
    translatedText: String,
  ): Unit = execute("INSERT INTO message_extra (message_id, conversation_id, translate) VALUES (?, ?, ?) " +
      "ON CONFLICT(message_id) DO UPDATE SET conversation_id = excluded.conversation_id, translate = excluded.translate",
      messageId, conversationId, translatedText)

  public override suspend fun deleteTranslate(messageId: Long): Unit =
      execute("UPDATE message_extra SET translate = NULL WHERE message_id = ?", messageId)

  /**
   * The subquery picks the lowest message_id in the conversation that still has a translation, and
   * the outer match clears only that row. conversationId is bound twice, once per placeholder.
   * Example: translated ids 12 and 40 plus untranslated 5 clears 12. With nothing translated the
   * subquery gives NULL and no row changes.
   */
  public override suspend fun deleteOldestTranslate(conversationId: Long): Unit =
      execute("UPDATE message_extra SET translate = NULL WHERE message_id = (SELECT message_id FROM message_extra " +
          "WHERE conversation_id = ? AND translate IS NOT NULL ORDER BY message_id ASC LIMIT 1) AND conversation_id = ?",
          conversationId, conversationId)

  public override suspend fun deleteTranslates(conversationId: Long): Unit =
      execute("UPDATE message_extra SET translate = NULL WHERE conversation_id = ?", conversationId)

  public override suspend fun deleteAllTranslate(): Unit =
      execute("UPDATE message_extra SET translate = NULL")

  /**
   * Rows come back in ascending message_id order. A NULL in translate_loading or verified stays
   * null rather than becoming false, and any non-zero integer reads as true.
   */
  public override suspend fun getTranslateMessages(conversationId: Long): List<MessageExtraEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM message_extra WHERE conversation_id = ? AND translate IS NOT NULL ORDER BY message_id ASC", 1)
    _statement.bindLong(1, conversationId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable<List<MessageExtraEntity>> {
      val _cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "message_id")
        val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
        val _cursorIndexOfTranslate: Int = getColumnIndexOrThrow(_cursor, "translate")
        val _cursorIndexOfTranslateLoading: Int = getColumnIndexOrThrow(_cursor, "translate_loading")
        val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "verified")
        val _result: MutableList<MessageExtraEntity> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          _result.add(MessageExtraEntity(
              _cursor.getLong(_cursorIndexOfId),
              _cursor.getLong(_cursorIndexOfConversationId),
              if (_cursor.isNull(_cursorIndexOfTranslate)) null else _cursor.getString(_cursorIndexOfTranslate),
              if (_cursor.isNull(_cursorIndexOfTranslateLoading)) null else _cursor.getInt(_cursorIndexOfTranslateLoading) != 0,
              if (_cursor.isNull(_cursorIndexOfVerified)) null else _cursor.getInt(_cursorIndexOfVerified) != 0))
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * The Boolean is bound as 1 or 0 because execute binds only Long and String. On conflict
   * translate is kept and conversation_id is overwritten.
   */
  public override suspend fun insertOrUpdateVerified(
    messageId: Long,
    conversationId: Long,
    verified: Boolean,
  ): Unit = execute("INSERT INTO message_extra (message_id, conversation_id, verified) VALUES (?, ?, ?) " +
      "ON CONFLICT(message_id) DO UPDATE SET conversation_id = excluded.conversation_id, verified = excluded.verified",
      messageId, conversationId, if (verified) 1L else 0L)

  /**
   * Plain UPDATE: if no row exists for messageId, nothing is inserted and nothing changes.
   */
  public override suspend fun verify(messageId: Long): Unit =
      execute("UPDATE message_extra SET verified = 1 WHERE message_id = ?", messageId)

  /** Runs one write in a transaction, binding [args] (Long or String) from index 1. */
  private suspend fun execute(sql: String, vararg args: Any): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
        val _stmt: SupportSQLiteStatement = __db.compileStatement(sql)
        // SQLite parameters are numbered from 1, hence index + 1. An argument that is neither
        // String nor Long fails the cast with ClassCastException before the statement runs.
        args.forEachIndexed { index, arg ->
          if (arg is String) _stmt.bindString(index + 1, arg) else _stmt.bindLong(index + 1, arg as Long)
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the write back.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      })
}
