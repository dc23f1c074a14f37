/*
 * Reads every row that a bound message query returns and builds one MessageEntity per row,
 * collected in a list. The Callable keeps the DAO and the RoomSQLiteQuery. call() pulls the
 * database and converter from the DAO, opens a cursor and maps columns to constructor arguments.
 * Nullable columns are null-checked, and serialized columns go through converter methods into
 * blocks, reaction counts, previews, long text, a JsonNode and a string list. The finally block
 * closes the cursor and releases the statement whether mapping succeeds or not.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.fasterxml.jackson.databind.JsonNode
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.concurrent.Callable

/**
 * Both the DAO and the statement are fixed at construction. Because call() releases the statement,
 * an instance should be called only once.
 */
class MessageEntityListQuerySecond(val __dao: MessageDao_Impl, val
    __statement: RoomSQLiteQuery) : Callable<ArrayList<MessageEntity>> {
  /**
   * The result keeps the cursor's row order, and a query with no rows gives an empty list.
   * Failures from column lookup, conversion or the non-null checks propagate to the caller after
   * cleanup.
   */
  public override fun call(): ArrayList<MessageEntity> {
    val _db: RoomDatabase = __dao.__db
    val _neroDatabaseConverter: NeroDatabaseConverter = __dao.__neroDatabaseConverter
    val _statement: RoomSQLiteQuery = __statement
    // Passing false tells Room not to copy the result into an in-memory cursor before it is read.
    val _cursor: Cursor = query(_db, _statement, false)
    try {
      // Each column index is found by name before any row is read, so the loop can read by
      // position. A missing column makes getColumnIndexOrThrow throw at once, so the query must
      // select every name listed here, camel-case secretVersion and decryptFailed included.
      val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
      val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
      val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "request_id")
      val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
      val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "send_time")
      val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfBlocks: Int = getColumnIndexOrThrow(_cursor, "blocks")
      val _cursorIndexOfReactionCount: Int = getColumnIndexOrThrow(_cursor, "reaction_count")
      val _cursorIndexOfSourceMessageId: Int = getColumnIndexOrThrow(_cursor, "source_message_id")
      val _cursorIndexOfSourceMessageUserId: Int = getColumnIndexOrThrow(_cursor,
          "source_message_user_id")
      val _cursorIndexOfSourceMessagePreview: Int = getColumnIndexOrThrow(_cursor,
          "source_message_preview")
      val _cursorIndexOfSourceMessageDeleted: Int = getColumnIndexOrThrow(_cursor,
          "source_message_deleted")
      val _cursorIndexOfAltText: Int = getColumnIndexOrThrow(_cursor, "alt_text")
      val _cursorIndexOfOriginalText: Int = getColumnIndexOrThrow(_cursor, "original_text")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfMention: Int = getColumnIndexOrThrow(_cursor, "mention")
      val _cursorIndexOfSecretVersion: Int = getColumnIndexOrThrow(_cursor, "secretVersion")
      val _cursorIndexOfDecryptFailed: Int = getColumnIndexOrThrow(_cursor, "decryptFailed")
      val _cursorIndexOfDeletedTime: Int = getColumnIndexOrThrow(_cursor, "deleted_time")
      val _cursorIndexOfScrapUrl: Int = getColumnIndexOrThrow(_cursor, "scrap_url")
      val _cursorIndexOfHeaders: Int = getColumnIndexOrThrow(_cursor, "headers")
      val _cursorIndexOfSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
      val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
      val _cursorIndexOfLinks: Int = getColumnIndexOrThrow(_cursor, "links")
      // The list's initial capacity matches the row count, and for 0 rows the loop body never
      // runs.
      val _result: ArrayList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: MessageEntity
        val _tmpAccountId: Long
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId)
        val _tmpAccountId_1: AccountId
        _tmpAccountId_1 =
            AccountId(_tmpAccountId)
        val _tmpMessageId: Long
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
        // Each nullable column gets an isNull check first, so a SQL NULL reaches the entity as
        // Kotlin null instead of a value from getString or getLong. Every nullable field below
        // follows this pattern.
        val _tmpRequestId: String?
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
        }
        val _tmpConversationId: Long
        _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
        val _tmpSendTime: Int
        _tmpSendTime = _cursor.getInt(_cursorIndexOfSendTime)
        val _tmpText: String?
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText)
        }
        val _tmpUpdateTime: Int
        _tmpUpdateTime = _cursor.getInt(_cursorIndexOfUpdateTime)
        val _tmpUserId: Long
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        val _tmpBlocks: String?
        if (_cursor.isNull(_cursorIndexOfBlocks)) {
          _tmpBlocks = null
        } else {
          _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks)
        }
        // The raw text, which may be null, goes to the converter, and the converter's rules decide
        // the resulting block list.
        val _tmpBlocks_1 = _neroDatabaseConverter.toBlockList(_tmpBlocks)
        val _tmpReactionCount: String?
        if (_cursor.isNull(_cursorIndexOfReactionCount)) {
          _tmpReactionCount = null
        } else {
          _tmpReactionCount = _cursor.getString(_cursorIndexOfReactionCount)
        }
        val _tmpReactionCount_1: List<ReactionCount>
        _tmpReactionCount_1 = _neroDatabaseConverter.toReactionCounts(_tmpReactionCount)
        val _tmpSourceMessageId: Long?
        if (_cursor.isNull(_cursorIndexOfSourceMessageId)) {
          _tmpSourceMessageId = null
        } else {
          _tmpSourceMessageId = _cursor.getLong(_cursorIndexOfSourceMessageId)
        }
        val _tmpSourceMessageUserId: Long?
        if (_cursor.isNull(_cursorIndexOfSourceMessageUserId)) {
          _tmpSourceMessageUserId = null
        } else {
          _tmpSourceMessageUserId = _cursor.getLong(_cursorIndexOfSourceMessageUserId)
        }
        val _tmpSourceMessagePreview: String?
        if (_cursor.isNull(_cursorIndexOfSourceMessagePreview)) {
          _tmpSourceMessagePreview = null
        } else {
          _tmpSourceMessagePreview = _cursor.getString(_cursorIndexOfSourceMessagePreview)
        }
        val _tmpSourceMessagePreview_1: MessagePreviewDto?
        _tmpSourceMessagePreview_1 = _neroDatabaseConverter.toMessagePreview(_tmpSourceMessagePreview)
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfSourceMessageDeleted)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSourceMessageDeleted)
        }
        val _tmpSourceMessageDeleted: Boolean?
        _tmpSourceMessageDeleted = _tmp?.let { it != 0 }
        val _tmpAltText: String?
        if (_cursor.isNull(_cursorIndexOfAltText)) {
          _tmpAltText = null
        } else {
          _tmpAltText = _cursor.getString(_cursorIndexOfAltText)
        }
        val _tmpOriginalText: String?
        if (_cursor.isNull(_cursorIndexOfOriginalText)) {
          _tmpOriginalText = null
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText)
        }
        val _tmpOriginalText_1: LongTextDto?
        _tmpOriginalText_1 = _neroDatabaseConverter.toLongText(_tmpOriginalText)
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpMention: String?
        if (_cursor.isNull(_cursorIndexOfMention)) {
          _tmpMention = null
        } else {
          _tmpMention = _cursor.getString(_cursorIndexOfMention)
        }
        val _tmpSecretVersion: Int
        _tmpSecretVersion = _cursor.getInt(_cursorIndexOfSecretVersion)
        val _tmpDecryptFailed: Boolean
        // No isNull check guards this column. A non-zero value is true, e.g. 1 gives true and 0
        // gives false.
        _tmpDecryptFailed = _cursor.getInt(_cursorIndexOfDecryptFailed) != 0
        val _tmpDeletedTime: Int?
        if (_cursor.isNull(_cursorIndexOfDeletedTime)) {
          _tmpDeletedTime = null
        } else {
          _tmpDeletedTime = _cursor.getInt(_cursorIndexOfDeletedTime)
        }
        val _tmpScrapUrl: String?
        if (_cursor.isNull(_cursorIndexOfScrapUrl)) {
          _tmpScrapUrl = null
        } else {
          _tmpScrapUrl = _cursor.getString(_cursorIndexOfScrapUrl)
        }
        val _tmpHeaders: String?
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmpHeaders = null
        } else {
          _tmpHeaders = _cursor.getString(_cursorIndexOfHeaders)
        }
        val _tmpHeaders_1: JsonNode?
        _tmpHeaders_1 = _neroDatabaseConverter.toJsonNode(_tmpHeaders)
        val _tmpSignature: String?
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
        }
        val _tmpVersion: Int
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
        val _tmpLinks: String?
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks)
        }
        val _tmpLinks_1: List<String>
        // Only this conversion goes through the NeroDatabaseConverter class instead of the DAO's
        // instance, and its result is a non-null list.
        _tmpLinks_1 = NeroDatabaseConverter.toStringList(_tmpLinks)
        // The arguments are matched by position to MessageEntity's constructor. The !! on
        // request_id and type means a row with NULL in either column throws NullPointerException,
        // and the call ends without a result.
        _item = MessageEntity(_tmpAccountId_1,_tmpMessageId,_tmpRequestId!!,_tmpConversationId,_tmpSendTime,_tmpText,_tmpUpdateTime,_tmpUserId,_tmpBlocks_1,_tmpReactionCount_1,_tmpSourceMessageId,_tmpSourceMessageUserId,_tmpSourceMessagePreview_1,_tmpSourceMessageDeleted,_tmpAltText,_tmpOriginalText_1,_tmpType!!,_tmpMention,_tmpSecretVersion,_tmpDecryptFailed,_tmpDeletedTime,_tmpScrapUrl,_tmpHeaders_1,_tmpSignature,_tmpVersion,_tmpLinks_1)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed even when mapping throws.
      _cursor.close()
      // After the cursor closes, the statement is released and must not be used again.
      _statement.release()
    }
  }
}
