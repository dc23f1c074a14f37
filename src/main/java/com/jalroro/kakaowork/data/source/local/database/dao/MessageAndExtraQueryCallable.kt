/*
 * Runs a prepared query against the DAO's database and turns each result row into a
 * MessageAndExtra. Each MessageAndExtra pairs a MessageEntity with translation text, loading and
 * verified flags, and an optional LinkScrapEntity. call resolves every column index once, then
 * walks the cursor row by row, reading plain columns directly and passing JSON text columns to
 * NeroDatabaseConverter. The bound query is shared by every call on this instance and is released
 * only when the instance is finalized, while each call opens and closes its own cursor.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.local.database.model.MessageAndExtra
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Holds the DAO, which supplies the database and the converter, and the bound query that call
 * runs. The query must select every column named in call, including the ls_-prefixed link-scrap
 * columns.
 */
class MessageAndExtraQueryCallable(
    private val dao: MessageDao_Impl,
    private val _statement: RoomSQLiteQuery,
) : Callable<List<MessageAndExtra>> {
    /**
     * Returns rows in cursor order, and an empty result gives an empty list. An exception from a
     * column lookup, a converter or a !! on a NULL required column stops the read, and the finally
     * block still closes the cursor.
     */
    override fun call(): List<MessageAndExtra> {
      val _db = dao.__db
      // This instance converter handles the JSON columns; the links column uses the static
      // NeroDatabaseConverter.toStringList instead.
      val _neroDatabaseConverter = dao.__neroDatabaseConverter
      // The false argument means the cursor is used as returned, without Room's copy step.
      val _cursor = query(_db, _statement, false)
      try {
        // Indices are resolved once, before the loop. getColumnIndexOrThrow throws if the result
        // set lacks a name, so renaming a column on either the query or the entity side breaks
        // every call.
        val _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id")
        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "message_id")
        val _cursorIndexOfRequestId = getColumnIndexOrThrow(_cursor, "request_id")
        val _cursorIndexOfConvoId = getColumnIndexOrThrow(_cursor, "conversation_id")
        val _cursorIndexOfSendTime = getColumnIndexOrThrow(_cursor, "send_time")
        val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_cursor, "update_time")
        val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "user_id")
        val _cursorIndexOfBlocks = getColumnIndexOrThrow(_cursor, "blocks")
        val _cursorIndexOfReactionCounts = getColumnIndexOrThrow(_cursor, "reaction_count")
        val _cursorIndexOfSourceMsgId = getColumnIndexOrThrow(_cursor, "source_message_id")
        val _cursorIndexOfSourceUserId = getColumnIndexOrThrow(_cursor, "source_message_user_id")
        val _cursorIndexOfPreview = getColumnIndexOrThrow(_cursor, "source_message_preview")
        val _cursorIndexOfSourceDeleted = getColumnIndexOrThrow(_cursor, "source_message_deleted")
        val _cursorIndexOfAltText = getColumnIndexOrThrow(_cursor, "alt_text")
        val _cursorIndexOfOrgText = getColumnIndexOrThrow(_cursor, "original_text")
        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfMention = getColumnIndexOrThrow(_cursor, "mention")
        val _cursorIndexOfSecretVersion = getColumnIndexOrThrow(_cursor, "secretVersion")
        val _cursorIndexOfDecryptFailed = getColumnIndexOrThrow(_cursor, "decryptFailed")
        val _cursorIndexOfDeleteTime = getColumnIndexOrThrow(_cursor, "deleted_time")
        val _cursorIndexOfScrapUrl = getColumnIndexOrThrow(_cursor, "scrap_url")
        val _cursorIndexOfHeaders = getColumnIndexOrThrow(_cursor, "headers")
        val _cursorIndexOfSignature = getColumnIndexOrThrow(_cursor, "signature")
        val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
        val _cursorIndexOfLinks = getColumnIndexOrThrow(_cursor, "links")
        // The translate column fills the text of MessageAndExtra itself, kept apart from the
        // message's own text column, which is read into _tmpText_1.
        val _cursorIndexOfText_1 = getColumnIndexOrThrow(_cursor, "translate")
        val _cursorIndexOfLoading = getColumnIndexOrThrow(_cursor, "translate_loading")
        val _cursorIndexOfVerified = getColumnIndexOrThrow(_cursor, "verified")
        // The ls_-prefixed columns belong to the link-scrap part of the row and are read
        // separately from the message's own message_id.
        val _cursorIndexOfMessageId = getColumnIndexOrThrow(_cursor, "ls_message_id")
        val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "ls_url")
        val _cursorIndexOfImageUrl = getColumnIndexOrThrow(_cursor, "ls_image_url")
        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "ls_title")
        val _cursorIndexOfDesc = getColumnIndexOrThrow(_cursor, "ls_desc")
        val _cursorIndexOfHost = getColumnIndexOrThrow(_cursor, "ls_host")
        val _cursorIndexOfSuspected = getColumnIndexOrThrow(_cursor, "ls_suspected")
        val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "ls_updated_at")
        // Capacity is the cursor's row count, so the list never has to grow while it is filled.
        val _result = ArrayList<MessageAndExtra>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: MessageAndExtra
          val _tmpText: String?
          if (_cursor.isNull(_cursorIndexOfText_1)) {
            _tmpText = null
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText_1)
          }
          // Nullable integer flags map NULL to null and any non-zero value to true, so 1 or 2 give
          // true and 0 gives false.
          val _tmpIsLoading: Boolean?
          val _tmp: Int?
          if (_cursor.isNull(_cursorIndexOfLoading)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfLoading)
          }
          _tmpIsLoading = _tmp?.let { it != 0 }
          val _tmpIsVerified: Boolean?
          val _tmp_1: Int?
          if (_cursor.isNull(_cursorIndexOfVerified)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfVerified)
          }
          _tmpIsVerified = _tmp_1?.let { it != 0 }
          val _tmpMessage: MessageEntity
          val _tmpAccountId: AccountId
          val _tmp_2: Long
          _tmp_2 = _cursor.getLong(_cursorIndexOfAccountId)
          // AccountId wraps the raw long; the write side unwraps it again with
          // NeroDatabaseConverter.fromAccountId.
          _tmpAccountId = AccountId(_tmp_2)
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpRequestId: String?
          if (_cursor.isNull(_cursorIndexOfRequestId)) {
            _tmpRequestId = null
          } else {
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
          }
          val _tmpConvoId: Long
          _tmpConvoId = _cursor.getLong(_cursorIndexOfConvoId)
          val _tmpSendTime: Int
          _tmpSendTime = _cursor.getInt(_cursorIndexOfSendTime)
          val _tmpText_1: String?
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText_1 = null
          } else {
            _tmpText_1 = _cursor.getString(_cursorIndexOfText)
          }
          val _tmpUpdateTime: Int
          _tmpUpdateTime = _cursor.getInt(_cursorIndexOfUpdateTime)
          val _tmpUserId: Long
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
          val _tmpBlocks: List<ObjectNode>?
          val _tmp_3: String?
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfBlocks)
          }
          // The converter gets null for a NULL column. Rows written by
          // MessageEntityInsertionAdapter hold an empty string instead when blocks was null, so
          // toBlockList sees "" for those rows.
          _tmpBlocks = _neroDatabaseConverter.toBlockList(_tmp_3)
          val _tmpReactionCounts: List<ReactionCount>
          val _tmp_4: String?
          if (_cursor.isNull(_cursorIndexOfReactionCounts)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfReactionCounts)
          }
          // The declared type is a non-null list, so whatever toReactionCounts returns, even for a
          // NULL column, is used directly.
          _tmpReactionCounts = _neroDatabaseConverter.toReactionCounts(_tmp_4)
          val _tmpSourceMsgId: Long?
          if (_cursor.isNull(_cursorIndexOfSourceMsgId)) {
            _tmpSourceMsgId = null
          } else {
            _tmpSourceMsgId = _cursor.getLong(_cursorIndexOfSourceMsgId)
          }
          val _tmpSourceUserId: Long?
          if (_cursor.isNull(_cursorIndexOfSourceUserId)) {
            _tmpSourceUserId = null
          } else {
            _tmpSourceUserId = _cursor.getLong(_cursorIndexOfSourceUserId)
          }
          val _tmpPreview: MessagePreviewDto?
          val _tmp_5: String?
          if (_cursor.isNull(_cursorIndexOfPreview)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfPreview)
          }
          _tmpPreview = _neroDatabaseConverter.toMessagePreview(_tmp_5)
          val _tmpSourceDeleted: Boolean?
          val _tmp_6: Int?
          if (_cursor.isNull(_cursorIndexOfSourceDeleted)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfSourceDeleted)
          }
          _tmpSourceDeleted = _tmp_6?.let { it != 0 }
          val _tmpAltText: String?
          if (_cursor.isNull(_cursorIndexOfAltText)) {
            _tmpAltText = null
          } else {
            _tmpAltText = _cursor.getString(_cursorIndexOfAltText)
          }
          val _tmpOrgText: LongTextDto?
          val _tmp_7: String?
          if (_cursor.isNull(_cursorIndexOfOrgText)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfOrgText)
          }
          // As with blocks, a null orgText is written as "" by the insertion adapter and comes
          // back here as "" rather than null.
          _tmpOrgText = _neroDatabaseConverter.toLongText(_tmp_7)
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
          val _tmp_8: Int
          _tmp_8 = _cursor.getInt(_cursorIndexOfDecryptFailed)
          // decryptFailed is read as a plain int rather than through an isNull check, so it always
          // yields a non-null Boolean, true for any non-zero value.
          _tmpDecryptFailed = _tmp_8 != 0
          val _tmpDeleteTime: Int?
          if (_cursor.isNull(_cursorIndexOfDeleteTime)) {
            _tmpDeleteTime = null
          } else {
            _tmpDeleteTime = _cursor.getInt(_cursorIndexOfDeleteTime)
          }
          val _tmpScrapUrl: String?
          if (_cursor.isNull(_cursorIndexOfScrapUrl)) {
            _tmpScrapUrl = null
          } else {
            _tmpScrapUrl = _cursor.getString(_cursorIndexOfScrapUrl)
          }
          val _tmpHeaders: JsonNode?
          val _tmp_9: String?
          if (_cursor.isNull(_cursorIndexOfHeaders)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfHeaders)
          }
          _tmpHeaders = _neroDatabaseConverter.toJsonNode(_tmp_9)
          val _tmpSignature: String?
          if (_cursor.isNull(_cursorIndexOfSignature)) {
            _tmpSignature = null
          } else {
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
          }
          val _tmpVersion: Int
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
          val _tmpLinks: List<String>
          val _tmp_10: String?
          if (_cursor.isNull(_cursorIndexOfLinks)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfLinks)
          }
          // links is the one JSON-like column here that goes through the static converter rather
          // than the DAO's instance.
          _tmpLinks = NeroDatabaseConverter.toStringList(_tmp_10)
          // request_id and type are read as nullable but forced with !!. A row with NULL in either
          // of them makes call throw NullPointerException and return no list.
          _tmpMessage =
              MessageEntity(_tmpAccountId, _tmpId, _tmpRequestId!!, _tmpConvoId, _tmpSendTime,
                  _tmpText_1, _tmpUpdateTime, _tmpUserId, _tmpBlocks, _tmpReactionCounts,
                  _tmpSourceMsgId, _tmpSourceUserId, _tmpPreview, _tmpSourceDeleted, _tmpAltText,
                  _tmpOrgText, _tmpType!!, _tmpMention, _tmpSecretVersion, _tmpDecryptFailed,
                  _tmpDeleteTime, _tmpScrapUrl, _tmpHeaders, _tmpSignature, _tmpVersion, _tmpLinks)
          // The link is null only when all eight ls_ columns are NULL; if even one of them holds a
          // value, a LinkScrapEntity is built.
          val _tmpLink: LinkScrapEntity?
          if (
              _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfTitle) &&
              _cursor.isNull(_cursorIndexOfDesc) && _cursor.isNull(_cursorIndexOfHost) &&
              _cursor.isNull(_cursorIndexOfSuspected) && _cursor.isNull(_cursorIndexOfUpdatedAt)
          ) {
            _tmpLink = null
          } else {
            val _tmpMessageId_1: Long
            _tmpMessageId_1 = _cursor.getLong(_cursorIndexOfMessageId)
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
            // Url, image url, title, desc and host are forced with !!. A partly filled link row,
            // such as a non-null ls_url with a NULL ls_title, throws instead of giving a partial
            // link.
            _tmpLink =
                LinkScrapEntity(_tmpMessageId_1, _tmpUrl!!, _tmpImageUrl!!, _tmpTitle!!, _tmpDesc!!,
                    _tmpHost!!, _tmpSuspected, _tmpUpdatedAt)
          }
          // The second to fourth arguments come from the translate, translate_loading and verified
          // columns, not from the message entity.
          _item = MessageAndExtra(_tmpMessage, _tmpText, _tmpIsLoading, _tmpIsVerified, _tmpLink)
          _result.add(_item)
        }
        return _result
      } finally {
        _cursor.close()
      }
    }

    /**
     * The query is released only when the garbage collector finalizes this object. That keeps the
     * statement bound and reusable across every call on this instance, while cursors are closed
     * per call.
     */
    protected fun finalize() {
      _statement.release()
    }
}
