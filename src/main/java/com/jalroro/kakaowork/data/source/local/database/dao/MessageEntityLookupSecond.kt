/*
 * Runs a prepared Room query and maps at most its first row into a MessageEntity, or returns null
 * when nothing matches. MessageEntityLookupSecond implements Callable and draws both its database
 * handle and its type converter from the MessageDao_Impl passed in. Control moves in one order:
 * open the cursor, look up all column indices, read and convert the first row, build the entity,
 * then close the cursor and release the statement in a finally block. Because that release happens
 * inside call(), an instance is good for one call.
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
 * Holds the DAO that supplies the database and converter, and a bound query whose result columns
 * must cover every name looked up in call().
 */
public class MessageEntityLookupSecond(
    private val dao: MessageDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<MessageEntity?> {
    /**
     * Produces an entity from the first row, or null when there is none; any rows after the first
     * are ignored. Errors from a column lookup, a converter or a required NULL value propagate
     * only after the cursor is closed and the statement released.
     */
    public override fun call(): MessageEntity? {
        val db = dao.__db
        // Every converted column shares this one converter instance held by the DAO.
        val _converter = dao.__neroDatabaseConverter
        // The false argument asks Room's query helper to leave the cursor uncopied, so values are
        // read directly from it.
        val _cursor = query(db, statement, false)
        try {
            // Names are turned into indices once, before the row is read, which frees the SQL from
            // any particular column order. A name missing from the result throws right away and
            // skips straight to cleanup.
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
            // These two column names use camelCase while the others use snake_case, and each must
            // match the schema's name as spelled.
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
            // _result is assigned once per branch. moveToFirst returns false for an empty result,
            // which leads to null, and only the first row is ever read.
            val _result: MessageEntity?
            if (_cursor.moveToFirst()) {
                val _tmpAccountId: AccountId
                // The raw Long in account_id is wrapped in AccountId with no null check.
                _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
                val _tmpMessageId: Long
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
                // For nullable columns, isNull is tested before reading, so SQL NULL turns into
                // Kotlin null rather than a default like 0.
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
                // blocks, like reaction_count, source_message_preview, original_text, headers and
                // links after it, is first taken as a raw String? and then converted. NULL reaches
                // the converter as null.
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfBlocks)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBlocks)
                }
                val _tmpBlocks = _converter.toBlockList(_tmp)
                val _tmpReactionCount: List<ReactionCount>
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfReactionCount)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReactionCount)
                }
                // The result is stored as a non-null List<ReactionCount>, so the converter yields
                // a list even for a NULL column.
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
                _tmpSourceMessagePreview = _converter.toMessagePreview(_tmp_2)
                val _tmpSourceMessageDeleted: Boolean?
                val _tmp_3: Int?
                if (_cursor.isNull(_cursorIndexOfSourceMessageDeleted)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfSourceMessageDeleted)
                }
                // This gives three outcomes: NULL gives null, 0 gives false and any other integer
                // gives true; for example, 5 gives true.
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
                // original_text maps to a nullable LongTextDto through the DAO's converter.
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
                // decryptFailed has no NULL branch and becomes a plain Boolean, true for any
                // non-zero value.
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
                // The stored headers string becomes a Jackson JsonNode?, which may be null.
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
                // This converter is called through the NeroDatabaseConverter class instead of the
                // _converter instance, and its list is non-null.
                _tmpLinks = NeroDatabaseConverter.toStringList(_tmp_6)
                // The 26 arguments go in MessageEntity's constructor order. request_id and type
                // are forced non-null with !!, so NULL in either column throws
                // NullPointerException at this point, before anything is returned.
                _result = MessageEntity(_tmpAccountId,_tmpMessageId,_tmpRequestId!!,_tmpConversationId,_tmpSendTime,_tmpText,_tmpUpdateTime,_tmpUserId,_tmpBlocks,_tmpReactionCount,_tmpSourceMessageId,_tmpSourceMessageUserId,_tmpSourceMessagePreview,_tmpSourceMessageDeleted,_tmpAltText,_tmpOriginalText,_tmpType!!,_tmpMention,_tmpSecretVersion,_tmpDecryptFailed,_tmpDeletedTime,_tmpScrapUrl,_tmpHeaders,_tmpSignature,_tmpVersion,_tmpLinks)
            } else {
                // With no first row, the lookup returns null to mean that nothing was found.
                _result = null
            }
            return _result
        } finally {
            // The finally block closes the cursor whether mapping succeeded or threw.
            _cursor.close()
            // Releasing gives the RoomSQLiteQuery back to Room's pool, after which this instance
            // must not run its statement again.
            statement.release()
        }
    }
}
