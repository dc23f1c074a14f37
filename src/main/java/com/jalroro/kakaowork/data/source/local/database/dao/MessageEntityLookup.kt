/*
 * Runs one prepared Room query and turns at most its first row into a MessageEntity, or yields
 * null when the query returns no rows. MessageEntityLookup is a Callable, so a caller can hand it
 * to an executor or invoke call() directly. It takes the database and the type converter from the
 * MessageDao_Impl it was built with. The steps run in a fixed order: open a cursor, find every
 * column index by name, read and convert each column of the first row, build the entity, then
 * close the cursor and release the statement in a finally block.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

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
 * Pairs a DAO, which supplies the database and converter, with a query that is already bound. That
 * query's result must include all 26 column names looked up in call().
 */
public class MessageEntityLookup(
    private val dao: MessageDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<MessageEntity?> {
    /**
     * Returns the entity built from the first result row, or null for an empty result; later rows
     * are never read. Exceptions from a missing column, a converter or a null required value reach
     * the caller, but only after the finally block has run.
     */
    public override fun call(): MessageEntity? {
        val db = dao.__db
        // The converter is taken from the DAO rather than created here, so every converted column
        // below goes through the instance the DAO holds.
        val _converter = dao.__neroDatabaseConverter
        // Opens the cursor on the DAO's database. The false argument tells Room's query helper not
        // to copy the result into a separate in-memory cursor, so rows are read from this one.
        val _cursor = query(db, statement, false)
        try {
            // All indices are found by name before any row is read, so the order of columns in the
            // SELECT does not matter. A missing name makes getColumnIndexOrThrow throw, and
            // control goes straight to the finally block.
            val _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id")
            val _cursorIndexOfMessageId = getColumnIndexOrThrow(_cursor, "message_id")
            val _cursorIndexOfRequestId = getColumnIndexOrThrow(_cursor, "request_id")
            val _cursorIndexOfConversationId = getColumnIndexOrThrow(_cursor,
                    "conversation_id")
            val _cursorIndexOfSendTime = getColumnIndexOrThrow(_cursor, "send_time")
            val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_cursor, "update_time")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfBlocks = getColumnIndexOrThrow(_cursor, "blocks")
            val _cursorIndexOfReactionCount = getColumnIndexOrThrow(_cursor,
                    "reaction_count")
            val _cursorIndexOfSourceMessageId = getColumnIndexOrThrow(_cursor,
                    "source_message_id")
            val _cursorIndexOfSourceMessageUserId = getColumnIndexOrThrow(_cursor,
                    "source_message_user_id")
            val _cursorIndexOfSourceMessagePreview = getColumnIndexOrThrow(_cursor,
                    "source_message_preview")
            val _cursorIndexOfSourceMessageDeleted = getColumnIndexOrThrow(_cursor,
                    "source_message_deleted")
            val _cursorIndexOfAltText = getColumnIndexOrThrow(_cursor, "alt_text")
            val _cursorIndexOfOriginalText = getColumnIndexOrThrow(_cursor,
                    "original_text")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfMention = getColumnIndexOrThrow(_cursor, "mention")
            // secretVersion and decryptFailed are spelled in camelCase, unlike the snake_case
            // names around them, and must match the schema's column names as they are.
            val _cursorIndexOfSecretVersion = getColumnIndexOrThrow(_cursor,
                    "secretVersion")
            val _cursorIndexOfDecryptFailed = getColumnIndexOrThrow(_cursor,
                    "decryptFailed")
            val _cursorIndexOfDeletedTime = getColumnIndexOrThrow(_cursor, "deleted_time")
            val _cursorIndexOfScrapUrl = getColumnIndexOrThrow(_cursor, "scrap_url")
            val _cursorIndexOfHeaders = getColumnIndexOrThrow(_cursor, "headers")
            val _cursorIndexOfSignature = getColumnIndexOrThrow(_cursor, "signature")
            val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfLinks = getColumnIndexOrThrow(_cursor, "links")
            // _result is a val assigned exactly once in each branch. moveToFirst is false for an
            // empty result, which leads to null; otherwise only the first row feeds the entity.
            val _result: MessageEntity?
            if (_cursor.moveToFirst()) {
                val _tmpAccountId: AccountId
                // account_id is read as a raw Long with no null check and wrapped in AccountId.
                _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
                val _tmpMessageId: Long
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
                // Nullable columns all follow one pattern: check isNull first and assign null,
                // otherwise read the value. SQL NULL therefore becomes Kotlin null instead of a
                // cursor default such as 0 or an empty value.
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
                // Structured columns are first read as a raw String?, with NULL kept as null, and
                // then passed to a converter that builds the typed value. This applies to blocks
                // and, further down, to reaction_count, source_message_preview, original_text,
                // headers and links.
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfBlocks)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBlocks)
                }
                // toBlockList is called on the converter instance taken from the DAO, unlike links
                // further down, which goes through the NeroDatabaseConverter class itself.
                val _tmpBlocks = _converter.toBlockList(_tmp)
                val _tmpReactionCount: List<ReactionCount>
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfReactionCount)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReactionCount)
                }
                // The target is declared as a non-null List<ReactionCount>, so toReactionCounts
                // must hand back a list even when the column was NULL.
                _tmpReactionCount = _converter.toReactionCounts(_tmp_1)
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
                val _tmpSourceMessagePreview: MessagePreviewDto?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSourceMessagePreview)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSourceMessagePreview)
                }
                // The declared type MessagePreviewDto? lets the converter return null, so this
                // field can be absent even when a string was stored.
                _tmpSourceMessagePreview = _converter.toMessagePreview(_tmp_2)
                val _tmpSourceMessageDeleted: Boolean?
                val _tmp_3: Int?
                if (_cursor.isNull(_cursorIndexOfSourceMessageDeleted)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfSourceMessageDeleted)
                }
                // This is a three-state flag. SQL NULL stays null, 0 becomes false and any other
                // integer becomes true; for example, both 1 and 2 give true.
                _tmpSourceMessageDeleted = _tmp_3?.let { it != 0 }
                val _tmpAltText: String?
                if (_cursor.isNull(_cursorIndexOfAltText)) {
                    _tmpAltText = null
                } else {
                    _tmpAltText = _cursor.getString(_cursorIndexOfAltText)
                }
                val _tmpOriginalText: LongTextDto?
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfOriginalText)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOriginalText)
                }
                _tmpOriginalText = _converter.toLongText(_tmp_4)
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
                // decryptFailed is a plain Boolean with no null branch: 0 gives false and any
                // non-zero value gives true.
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
                val _tmpHeaders: JsonNode?
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfHeaders)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHeaders)
                }
                // headers becomes a Jackson JsonNode? through the DAO's converter; a NULL column
                // reaches the converter as null.
                _tmpHeaders = _converter.toJsonNode(_tmp_5)
                val _tmpSignature: String?
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
                }
                val _tmpVersion: Int
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
                val _tmpLinks: List<String>
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfLinks)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfLinks)
                }
                // toStringList is reached through the NeroDatabaseConverter class, not _converter,
                // and its result is kept as a non-null List<String>.
                _tmpLinks = NeroDatabaseConverter.toStringList(_tmp_6)
                // The arguments are positional and must follow MessageEntity's constructor order
                // exactly. request_id and type are read as nullable but forced with !!, so a row
                // with NULL in either column throws NullPointerException here. The cursor is still
                // closed afterwards.
                _result = MessageEntity(_tmpAccountId,_tmpMessageId,_tmpRequestId!!,_tmpConversationId,_tmpSendTime,_tmpText,_tmpUpdateTime,_tmpUserId,_tmpBlocks,_tmpReactionCount,_tmpSourceMessageId,_tmpSourceMessageUserId,_tmpSourceMessagePreview,_tmpSourceMessageDeleted,_tmpAltText,_tmpOriginalText,_tmpType!!,_tmpMention,_tmpSecretVersion,_tmpDecryptFailed,_tmpDeletedTime,_tmpScrapUrl,_tmpHeaders,_tmpSignature,_tmpVersion,_tmpLinks)
            } else {
                // An empty result has no row to map, so the lookup reports absence as null instead
                // of throwing.
                _result = null
            }
            return _result
        } finally {
            // Closing in finally frees the cursor on every path, including a throw from an index
            // lookup, a converter or a !! check.
            _cursor.close()
            // release returns the RoomSQLiteQuery to Room's pool for reuse, so this instance's
            // statement must not run again after call returns. Each instance serves a single call.
            statement.release()
        }
    }
}
