/*
 * Reads one message row from a prepared Room query and turns it into a MessageEntity, or null when
 * the query returns no rows. The DAO supplies the database and the converter that turns stored
 * JSON text back into blocks, reactions, previews, long text and headers. call opens a cursor,
 * resolves every column index by name, reads the first row field by field, and closes the cursor
 * whatever happens. The bound query stays alive across calls and is released only when this object
 * is finalized.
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
 * Takes over the bound query: it is not released after call, so the same callable can run call
 * repeatedly on the same bound query.
 */
class MessageEntityQueryCallable(
    private val messageDao: MessageDao_Impl,
    private val statement: RoomSQLiteQuery
): Callable<Any?> {
    /**
     * Returns Any? so the caller must cast the result to MessageEntity; it is built only from the
     * cursor's first row.
     */
    override fun call(): Any? {
        val __db = messageDao.__db
        val __neroDatabaseConverter = messageDao.__neroDatabaseConverter
        // The false flag tells Room not to copy the cursor into memory first, so rows are read
        // straight from the live cursor.
        val _cursor = query(__db, statement, false)
        try {
            // All 26 column indexes are looked up by name before any row is read; if the SELECT
            // lacks any of these columns, getColumnIndexOrThrow throws and no entity is built.
            val _cursorIndexOfAccountId =
                getColumnIndexOrThrow(_cursor, "account_id")
            val _cursorIndexOfMessageId = getColumnIndexOrThrow(_cursor, "message_id")
            val _cursorIndexOfRequestId = getColumnIndexOrThrow(_cursor, "request_id")
            val _cursorIndexOfConvoId = getColumnIndexOrThrow(_cursor, "conversation_id")
            val _cursorIndexOfSendTime = getColumnIndexOrThrow(_cursor, "send_time")
            val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_cursor, "update_time")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfBlocks = getColumnIndexOrThrow(_cursor, "blocks")
            val _cursorIndexOfReactionCount =
                getColumnIndexOrThrow(_cursor, "reaction_count")
            val _cursorIndexOfSourceMessageId =
                getColumnIndexOrThrow(_cursor, "source_message_id")
            val _cursorIndexOfSourceMessageUserId =
                getColumnIndexOrThrow(_cursor, "source_message_user_id")
            val _cursorIndexOfSourceMessagePreview =
                getColumnIndexOrThrow(_cursor, "source_message_preview")
            val _cursorIndexOfSourceMessageDeleted =
                getColumnIndexOrThrow(_cursor, "source_message_deleted")
            val _cursorIndexOfAltText = getColumnIndexOrThrow(_cursor, "alt_text")
            val _cursorIndexOfOriginalText =
                getColumnIndexOrThrow(_cursor, "original_text")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            // The column name is singular mention, though the field built from it is _tmpMentions;
            // the string must match the table exactly.
            val _cursorIndexOfMentions = getColumnIndexOrThrow(_cursor, "mention")
            // secretVersion and decryptFailed use camelCase column names, unlike the snake_case
            // columns around them.
            val _cursorIndexOfSecretVersion =
                getColumnIndexOrThrow(_cursor, "secretVersion")
            val _cursorIndexOfDecryptFailed =
                getColumnIndexOrThrow(_cursor, "decryptFailed")
            val _cursorIndexOfDeleteTime = getColumnIndexOrThrow(_cursor, "deleted_time")
            val _cursorIndexOfScrapUrl = getColumnIndexOrThrow(_cursor, "scrap_url")
            val _cursorIndexOfHeaders = getColumnIndexOrThrow(_cursor, "headers")
            val _cursorIndexOfSignature = getColumnIndexOrThrow(_cursor, "signature")
            val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfLinks = getColumnIndexOrThrow(_cursor, "links")
            val _result: Any?
            if (_cursor.moveToFirst()) {
                val _tmpAccountId: AccountId
                val _tmp = _cursor.getLong(_cursorIndexOfAccountId)
                // account_id holds the raw long, which is wrapped in AccountId directly rather
                // than through the converter instance.
                val __tmpneroDatabaseConverter: AccountId = AccountId(_tmp)
                _tmpAccountId = __tmpneroDatabaseConverter
                val _tmpMessageId: Long
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
                val _tmpRequestId: String?
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
                }
                val _tmpConvoId: Long
                // Columns read without an isNull check are expected to be non-null in the table.
                _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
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
                val __tmpneroDatabaseConverter_1: String?
                if (_cursor.isNull(_cursorIndexOfBlocks)) {
                    __tmpneroDatabaseConverter_1 = null
                } else {
                    __tmpneroDatabaseConverter_1 = _cursor.getString(_cursorIndexOfBlocks)
                }
                // The blocks JSON text is passed to the converter even when it is null, so the
                // converter decides what a missing value becomes.
                val _tmpBlocks = __neroDatabaseConverter.toBlockList(__tmpneroDatabaseConverter_1)
                val _tmpReactionCount: List<ReactionCount>
                val __tmpneroDatabaseConverter_2: String?
                if (_cursor.isNull(_cursorIndexOfReactionCount)) {
                    __tmpneroDatabaseConverter_2 = null
                } else {
                    __tmpneroDatabaseConverter_2 = _cursor.getString(_cursorIndexOfReactionCount)
                }
                // The field type is a non-null List, so toReactionCounts must return a list even
                // when the stored value is NULL.
                _tmpReactionCount = __neroDatabaseConverter.toReactionCounts(__tmpneroDatabaseConverter_2)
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
                val __tmpneroDatabaseConverter_3: String?
                if (_cursor.isNull(_cursorIndexOfSourceMessagePreview)) {
                    __tmpneroDatabaseConverter_3 = null
                } else {
                    __tmpneroDatabaseConverter_3 = _cursor.getString(_cursorIndexOfSourceMessagePreview)
                }
                // source_message_preview is decoded by the converter.
                // UpdateSourceMessagePreviewStatement writes an empty string here, so the
                // converter also receives '' as well as NULL.
                _tmpSourceMessagePreview = __neroDatabaseConverter.toMessagePreview(__tmpneroDatabaseConverter_3)
                val _tmpSourceMessageDeleted: Boolean?
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfSourceMessageDeleted)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSourceMessageDeleted)
                }
                // A stored 0 becomes false and any other integer becomes true, for example 2 gives
                // true, while NULL stays null.
                _tmpSourceMessageDeleted = _tmp_1?.let { it != 0 }
                val _tmpAltText: String?
                if (_cursor.isNull(_cursorIndexOfAltText)) {
                    _tmpAltText = null
                } else {
                    _tmpAltText = _cursor.getString(_cursorIndexOfAltText)
                }
                val _tmpOriginalText: LongTextDto?
                val __tmpneroDatabaseConverter_4: String?
                if (_cursor.isNull(_cursorIndexOfOriginalText)) {
                    __tmpneroDatabaseConverter_4 = null
                } else {
                    __tmpneroDatabaseConverter_4 = _cursor.getString(_cursorIndexOfOriginalText)
                }
                // original_text JSON is decoded into a LongTextDto, and NULL goes to the converter
                // unchanged.
                _tmpOriginalText = __neroDatabaseConverter.toLongText(__tmpneroDatabaseConverter_4)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpMentions: String?
                if (_cursor.isNull(_cursorIndexOfMentions)) {
                    _tmpMentions = null
                } else {
                    _tmpMentions = _cursor.getString(_cursorIndexOfMentions)
                }
                val _tmpSecretVersion: Int
                _tmpSecretVersion = _cursor.getInt(_cursorIndexOfSecretVersion)
                val _tmpDecryptFailed: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfDecryptFailed)
                // decryptFailed is non-nullable, so any non-zero integer gives true and 0 gives
                // false.
                _tmpDecryptFailed = _tmp_2 != 0
                val _tmpDeletedTime: Int?
                if (_cursor.isNull(_cursorIndexOfDeleteTime)) {
                    _tmpDeletedTime = null
                } else {
                    // A NULL deleted_time is kept as null, not read as 0.
                    _tmpDeletedTime = _cursor.getInt(_cursorIndexOfDeleteTime)
                }
                val _tmpScrapUrl: String?
                if (_cursor.isNull(_cursorIndexOfScrapUrl)) {
                    _tmpScrapUrl = null
                } else {
                    _tmpScrapUrl = _cursor.getString(_cursorIndexOfScrapUrl)
                }
                val _tmpHeaders: JsonNode?
                val __tmpneroDatabaseConverter_5: String?
                if (_cursor.isNull(_cursorIndexOfHeaders)) {
                    __tmpneroDatabaseConverter_5 = null
                } else {
                    __tmpneroDatabaseConverter_5 = _cursor.getString(_cursorIndexOfHeaders)
                }
                // The headers text is parsed by the converter into a Jackson JsonNode.
                _tmpHeaders = __neroDatabaseConverter.toJsonNode(__tmpneroDatabaseConverter_5)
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
                // The links column is decoded by calling toStringList on NeroDatabaseConverter
                // itself, not on the DAO's converter instance.
                val _tmpLinks_1: List<String>? = NeroDatabaseConverter.toStringList(_tmpLinks)
                // Arguments are positional and must follow MessageEntity's constructor order.
                // request_id and type are unwrapped with !!, so a row holding NULL in either
                // column throws NullPointerException here.
                _result = MessageEntity(_tmpAccountId,_tmpMessageId,_tmpRequestId!!,_tmpConvoId,_tmpSendTime,_tmpText,_tmpUpdateTime,_tmpUserId,_tmpBlocks,_tmpReactionCount,_tmpSourceMessageId,_tmpSourceMessageUserId,_tmpSourceMessagePreview,_tmpSourceMessageDeleted,_tmpAltText,_tmpOriginalText,_tmpType!!,_tmpMentions,_tmpSecretVersion,_tmpDecryptFailed,_tmpDeletedTime,_tmpScrapUrl,_tmpHeaders,_tmpSignature,_tmpVersion,_tmpLinks_1)
            } else {
                // When there are no rows, the result is null.
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed on every exit, including exceptions from getColumnIndexOrThrow,
            // the converters or the !! unwraps.
            _cursor.close()
        }
    }

    /**
     * The query is released back to Room's pool only when the garbage collector finalizes this
     * object, so when this happens depends on GC.
     */
    protected fun finalize() {
        statement.release()
    }
}
