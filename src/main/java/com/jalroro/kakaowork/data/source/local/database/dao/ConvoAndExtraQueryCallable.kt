/*
 * Runs one prepared query against the conversation DAO's database and maps each result row into a
 * ConvoAndExtra. Each ConvoAndExtra pairs a ConversationEntity with four extra per-row values:
 * badgeCount, isLocked, hasFailMessage and isBot. call opens a transaction, looks up every column
 * index once, then walks the cursor to build the entities. It uses the DAO's NeroDatabaseConverter
 * for the message_preview, display_user_ids and agit columns, which are stored as strings. The
 * cursor is closed and the query released before the transaction ends, whether mapping succeeds or
 * throws.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import java.util.concurrent.Callable

/**
 * Reads the DAO's database and converter through its fields. The query is released at the end of
 * call, so each instance serves one run.
 */
public class ConvoAndExtraQueryCallable(
  private val dao: ConversationDao_Impl,
  private val statement: RoomSQLiteQuery,
) : Callable<List<ConvoAndExtra>> {
  /**
   * Returns rows in cursor order, and a query that matches nothing gives an empty list. A missing
   * column, or a null where a non-null value is asserted, throws and returns no list.
   */
  public override fun call(): List<ConvoAndExtra> {
    val converter: NeroDatabaseConverter = dao.__neroDatabaseConverter
    val _db: RoomDatabase = dao.__db
    // The read runs inside a transaction so that all rows come from one consistent view of the
    // database. The transaction is marked successful only after every row has been mapped.
    _db.beginTransaction()
    try {
      // The cursor opened here is closed in the inner finally, which also releases the query
      // whether mapping succeeds or fails.
      val _cursor: Cursor = query(_db, statement, false)
      try {
        // Indices are looked up once before the loop rather than once per row. Each lookup throws
        // if the result lacks that name, so the SQL must return every entity column plus
        // badgeCount, isLocked, hasFailMessage and isBot, spelled exactly like this.
        val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
        val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor,
            "conversation_id")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_cursor, "avatar_url")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
        val _cursorIndexOfHostUserId: Int = getColumnIndexOrThrow(_cursor,
            "host_user_id")
        val _cursorIndexOfAllowInvite: Int = getColumnIndexOrThrow(_cursor,
            "allow_invite")
        val _cursorIndexOfAllowPush: Int = getColumnIndexOrThrow(_cursor, "allow_push")
        val _cursorIndexOfLastMessageId: Int = getColumnIndexOrThrow(_cursor,
            "last_message_id")
        val _cursorIndexOfLastDisplayMessageId: Int = getColumnIndexOrThrow(_cursor,
            "last_display_message_id")
        val _cursorIndexOfMessagePreview: Int = getColumnIndexOrThrow(_cursor,
            "message_preview")
        val _cursorIndexOfUsersCount: Int = getColumnIndexOrThrow(_cursor, "users_count")
        val _cursorIndexOfDisplayUserIds: Int = getColumnIndexOrThrow(_cursor,
            "display_user_ids")
        val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor,
            "display_name")
        val _cursorIndexOfPinnedTime: Int = getColumnIndexOrThrow(_cursor, "pinned_time")
        val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
        val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
        val _cursorIndexOfLastSeenMessageId: Int = getColumnIndexOrThrow(_cursor,
            "last_seen_message_id")
        val _cursorIndexOfInitUserId: Int = getColumnIndexOrThrow(_cursor,
            "init_user_id")
        val _cursorIndexOfAuthenticated: Int = getColumnIndexOrThrow(_cursor,
            "authenticated")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
        val _cursorIndexOfLastReplyMessageId: Int = getColumnIndexOrThrow(_cursor,
            "last_reply_message_id")
        val _cursorIndexOfLastMentionMessageId: Int = getColumnIndexOrThrow(_cursor,
            "last_mention_message_id")
        val _cursorIndexOfRetentionPeriod: Int = getColumnIndexOrThrow(_cursor,
            "retention_period")
        val _cursorIndexOfRetentionMaxPeriod: Int = getColumnIndexOrThrow(_cursor,
            "retention_max_period")
        val _cursorIndexOfAgit: Int = getColumnIndexOrThrow(_cursor, "agit")
        val _cursorIndexOfBadgeCount: Int = getColumnIndexOrThrow(_cursor, "badgeCount")
        val _cursorIndexOfIsLocked: Int = getColumnIndexOrThrow(_cursor, "isLocked")
        val _cursorIndexOfHasFailMessage: Int = getColumnIndexOrThrow(_cursor,
            "hasFailMessage")
        val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "isBot")
        // Presized to the row count, so a cursor of 0 rows yields an empty list.
        val _result: MutableList<ConvoAndExtra> = ArrayList<ConvoAndExtra>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item_1: ConvoAndExtra
          val _tmpBadgeCount: Int
          // The extra values are read before the entity. Booleans are stored as integers, and any
          // nonzero value, such as 1 or 2, reads as true.
          _tmpBadgeCount = _cursor.getInt(_cursorIndexOfBadgeCount)
          val _tmpIsLocked: Boolean
          _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0
          val _tmpHasFailMessage: Boolean
          _tmpHasFailMessage = _cursor.getInt(_cursorIndexOfHasFailMessage) != 0
          // isBot is the only extra that may be null. A NULL column stays null, 0 gives false and
          // any other integer gives true, so the three states stay distinct.
          val _tmp: Int?
          if (_cursor.isNull(_cursorIndexOfIsBot)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsBot)
          }
          val _tmpIsBot: Boolean?
          _tmpIsBot = _tmp?.let { it != 0 }
          val _tmpEntity: ConversationEntity
          val _tmpAccountId: AccountId
          val _tmp_1: Long
          // account_id is read without a null check and wrapped in AccountId, the same type that
          // is bound when deleting by account.
          _tmp_1 = _cursor.getLong(_cursorIndexOfAccountId)
          _tmpAccountId = AccountId(_tmp_1)
          val _tmpConversationId: Long
          _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
          // type is read as nullable here but asserted with !! when the entity is built. A row
          // with a NULL type therefore throws NullPointerException and aborts the whole call.
          val _tmpType: String?
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType)
          }
          val _tmpAvatarUrl: String?
          if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl)
          }
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          // host_user_id, allow_invite and allow_push are read without an isNull check, so the
          // query is expected to return non-NULL values in them.
          val _tmpHostUserId: Long
          _tmpHostUserId = _cursor.getLong(_cursorIndexOfHostUserId)
          val _tmpAllowInvite: Boolean
          _tmpAllowInvite = _cursor.getInt(_cursorIndexOfAllowInvite) != 0
          val _tmpAllowPush: Boolean
          _tmpAllowPush = _cursor.getInt(_cursorIndexOfAllowPush) != 0
          val _tmpLastMessageId: Long?
          if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
            _tmpLastMessageId = null
          } else {
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId)
          }
          val _tmpLastDisplayMessageId: Long?
          if (_cursor.isNull(_cursorIndexOfLastDisplayMessageId)) {
            _tmpLastDisplayMessageId = null
          } else {
            _tmpLastDisplayMessageId = _cursor.getLong(_cursorIndexOfLastDisplayMessageId)
          }
          // The preview is kept as its stored string and handed to the converter, which receives
          // null when the column is NULL.
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfMessagePreview)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfMessagePreview)
          }
          val _tmpMessagePreview: MessagePreviewDto?
          _tmpMessagePreview = converter.toMessagePreview(_tmp_2)
          val _tmpUsersCount: Int
          _tmpUsersCount = _cursor.getInt(_cursorIndexOfUsersCount)
          val _tmp_3: String?
          if (_cursor.isNull(_cursorIndexOfDisplayUserIds)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfDisplayUserIds)
          }
          val _tmpDisplayUserIds: List<Long>
          // The converter's result is asserted non-null. If toLongList returns null for this row,
          // the call throws and the transaction ends without being marked successful.
          _tmpDisplayUserIds = converter.toLongList(_tmp_3)!!
          val _tmpDisplayName: String?
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
          }
          // pinned_time keeps NULL as null, while update_time is always read as a plain Int.
          val _tmpPinnedTime: Int?
          if (_cursor.isNull(_cursorIndexOfPinnedTime)) {
            _tmpPinnedTime = null
          } else {
            _tmpPinnedTime = _cursor.getInt(_cursorIndexOfPinnedTime)
          }
          val _tmpUpdateTime: Int
          _tmpUpdateTime = _cursor.getInt(_cursorIndexOfUpdateTime)
          val _tmpSpaceId: Long?
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null
          } else {
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
          }
          val _tmpLastSeenMessageId: Long?
          if (_cursor.isNull(_cursorIndexOfLastSeenMessageId)) {
            _tmpLastSeenMessageId = null
          } else {
            _tmpLastSeenMessageId = _cursor.getLong(_cursorIndexOfLastSeenMessageId)
          }
          val _tmpInitUserId: Long?
          if (_cursor.isNull(_cursorIndexOfInitUserId)) {
            _tmpInitUserId = null
          } else {
            _tmpInitUserId = _cursor.getLong(_cursorIndexOfInitUserId)
          }
          val _tmpAuthenticated: Boolean
          _tmpAuthenticated = _cursor.getInt(_cursorIndexOfAuthenticated) != 0
          val _tmpStatus: String?
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
          }
          val _tmpLastReplyMessageId: Long?
          if (_cursor.isNull(_cursorIndexOfLastReplyMessageId)) {
            _tmpLastReplyMessageId = null
          } else {
            _tmpLastReplyMessageId = _cursor.getLong(_cursorIndexOfLastReplyMessageId)
          }
          val _tmpLastMentionMessageId: Long?
          if (_cursor.isNull(_cursorIndexOfLastMentionMessageId)) {
            _tmpLastMentionMessageId = null
          } else {
            _tmpLastMentionMessageId = _cursor.getLong(_cursorIndexOfLastMentionMessageId)
          }
          val _tmpRetentionPeriod: Long?
          if (_cursor.isNull(_cursorIndexOfRetentionPeriod)) {
            _tmpRetentionPeriod = null
          } else {
            _tmpRetentionPeriod = _cursor.getLong(_cursorIndexOfRetentionPeriod)
          }
          val _tmpRetentionMaxPeriod: Long?
          if (_cursor.isNull(_cursorIndexOfRetentionMaxPeriod)) {
            _tmpRetentionMaxPeriod = null
          } else {
            _tmpRetentionMaxPeriod = _cursor.getLong(_cursorIndexOfRetentionMaxPeriod)
          }
          val _tmp_4: String?
          if (_cursor.isNull(_cursorIndexOfAgit)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAgit)
          }
          // agit is parsed by the converter and may stay null, unlike display_user_ids.
          val _tmpAgit: List<AgitInfo>?
          _tmpAgit = converter.toAgit(_tmp_4)
          // The arguments are positional, so their order must match ConversationEntity's
          // constructor. Adding or moving an entity field means changing this call and the column
          // lookups above.
          _tmpEntity = ConversationEntity(_tmpAccountId,_tmpConversationId,_tmpType!!,_tmpAvatarUrl,_tmpName,_tmpHostUserId,_tmpAllowInvite,_tmpAllowPush,_tmpLastMessageId,_tmpLastDisplayMessageId,_tmpMessagePreview,_tmpUsersCount,_tmpDisplayUserIds,_tmpDisplayName,_tmpPinnedTime,_tmpUpdateTime,_tmpSpaceId,_tmpLastSeenMessageId,_tmpInitUserId,_tmpAuthenticated,_tmpStatus,_tmpLastReplyMessageId,_tmpLastMentionMessageId,_tmpRetentionPeriod,_tmpRetentionMaxPeriod,_tmpAgit)
          // Wraps the entity with the four extra values in this order: badge count, locked, fail
          // message, bot.
          _item_1 = ConvoAndExtra(_tmpEntity,_tmpBadgeCount,_tmpIsLocked,_tmpHasFailMessage,_tmpIsBot)
          _result.add(_item_1)
        }
        // Reached only after every row has been mapped. An exception earlier skips this line, so
        // endTransaction closes the transaction without success.
        _db.setTransactionSuccessful()
        return _result
      } finally {
        // Runs on every path, freeing the cursor and the query inside the transaction, before it
        // ends.
        _cursor.close()
        statement.release()
      }
    } finally {
      // Runs last on every path, so the transaction opened at the start ends even when the query
      // or the mapping throws.
      _db.endTransaction()
    }
  }
}
