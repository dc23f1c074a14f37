/*
 * Runs a prepared Room query for conversation rows and turns each cursor row into a ConvoAndExtra,
 * which pairs a ConversationEntity with four extra per-row values. call() borrows the database and
 * the converter from the ConversationDao_Impl it is given. It looks up every column index by name
 * once, then walks the cursor and builds one item per row. The read runs inside a transaction that
 * is marked successful only after every row is mapped, and the cursor is closed before that
 * transaction ends. The bound statement belongs to this object and is released only in finalize,
 * so call() can run more than once on the same instance.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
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
 * Takes over _statement with its arguments already bound; the caller should not release it,
 * because finalize does.
 */
class ConversationQueryCallable(
    private val conversationDao: ConversationDao_Impl,
    private val _statement: RoomSQLiteQuery
) : Callable<List<ConvoAndExtra>> {
    /**
     * Returns an empty list when the query matches no rows. Any exception from the query, a
     * missing column or a failed conversion propagates after the cursor is closed and the
     * transaction ends without being marked successful.
     */
    override fun call(): List<ConvoAndExtra> {
        // Read once into a local, so every row's conversions use the same converter instance.
        val __neroDatabaseConverter: NeroDatabaseConverter = conversationDao.__neroDatabaseConverter
        // Reading every row inside one transaction keeps the whole result drawn from a single
        // database state.
        conversationDao.__db.beginTransaction()
        try {
            // The false argument tells Room's query helper not to copy the cursor into memory, so
            // rows are read straight from the database cursor.
            val _cursor: Cursor = query(conversationDao.__db, _statement, false)
            try {
                // Each index is resolved once, before the loop. getColumnIndexOrThrow throws if
                // the result lacks that column, so the SQL must select every entity column plus
                // the four extra ones.
                val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_cursor, "avatar_url")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfHostUserId: Int = getColumnIndexOrThrow(_cursor, "host_user_id")
                val _cursorIndexOfIsInvitable: Int = getColumnIndexOrThrow(_cursor, "allow_invite")
                val _cursorIndexOfAllowPush: Int = getColumnIndexOrThrow(_cursor, "allow_push")
                val _cursorIndexOfLastMessageId: Int = getColumnIndexOrThrow(_cursor, "last_message_id")
                val _cursorIndexOfLastDisplayMessageId: Int = getColumnIndexOrThrow(_cursor, "last_display_message_id")
                val _cursorIndexOfMessagePreview: Int = getColumnIndexOrThrow(_cursor, "message_preview")
                val _cursorIndexOfUsersCount: Int = getColumnIndexOrThrow(_cursor, "users_count")
                val _cursorIndexOfDisplayUserIds: Int = getColumnIndexOrThrow(_cursor, "display_user_ids")
                val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "display_name")
                val _cursorIndexOfPinnedTime: Int = getColumnIndexOrThrow(_cursor, "pinned_time")
                val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
                val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
                val _cursorIndexOfLastSeenMessageId: Int = getColumnIndexOrThrow(_cursor, "last_seen_message_id")
                val _cursorIndexOfInitUserId: Int = getColumnIndexOrThrow(_cursor, "init_user_id")
                val _cursorIndexOfAuthenticated: Int = getColumnIndexOrThrow(_cursor, "authenticated")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                val _cursorIndexOfLastReplyMessageId: Int = getColumnIndexOrThrow(_cursor, "last_reply_message_id")
                val _cursorIndexOfLastMentionMessageId: Int = getColumnIndexOrThrow(_cursor, "last_mention_message_id")
                val _cursorIndexOfRetentionPeriod: Int = getColumnIndexOrThrow(_cursor, "retention_period")
                val _cursorIndexOfRetentionMaxPeriod: Int = getColumnIndexOrThrow(_cursor, "retention_max_period")
                val _cursorIndexOfAgit: Int = getColumnIndexOrThrow(_cursor, "agit")
                // badgeCount, isLocked, hasFailMessage and isBot are not written by
                // ConversationUpdateAdapter. The query must produce them under these exact
                // camel-case names.
                val _cursorIndexOfBadgeCount: Int = getColumnIndexOrThrow(_cursor, "badgeCount")
                val _cursorIndexOfIsLocked: Int = getColumnIndexOrThrow(_cursor, "isLocked")
                val _cursorIndexOfHasFailMessage: Int = getColumnIndexOrThrow(_cursor, "hasFailMessage")
                val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "isBot")
                // Sized to the cursor's row count, so adding rows never grows the list.
                val _result: MutableList<ConvoAndExtra> = ArrayList<ConvoAndExtra>(_cursor.count)
                // The cursor starts before the first row, so a result with zero rows skips the
                // loop entirely.
                while (_cursor.moveToNext()) {
                    val _item: ConvoAndExtra
                    val _tmpAccountId: AccountId
                    // account_id is read without a null check and wrapped in AccountId;
                    // conversation_id and host_user_id are also read as plain longs.
                    _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    // type is read as nullable but asserted non-null when the entity is built, so
                    // a row whose type is NULL makes call() throw.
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
                    val _tmpHostUserId: Long
                    _tmpHostUserId = _cursor.getLong(_cursorIndexOfHostUserId)
                    val _tmpIsInvitable: Boolean
                    // SQLite keeps booleans as integers. Any nonzero value maps to true, so 1 and
                    // 2 both give true and only 0 gives false.
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsInvitable)
                    _tmpIsInvitable = _tmp != 0
                    val _tmpAllowPush: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPush)
                    _tmpAllowPush = _tmp_1 != 0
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
                    val _tmpMessagePreview: String?
                    if (_cursor.isNull(_cursorIndexOfMessagePreview)) {
                        _tmpMessagePreview = null
                    } else {
                        _tmpMessagePreview = _cursor.getString(_cursorIndexOfMessagePreview)
                    }
                    // A NULL message_preview column reaches toMessagePreview as null, and the
                    // converter decides what that becomes.
                    val _tmp_2: MessagePreviewDto? =
                        __neroDatabaseConverter.toMessagePreview(_tmpMessagePreview)
                    val _tmpUsersCount: Int
                    _tmpUsersCount = _cursor.getInt(_cursorIndexOfUsersCount)
                    val _tmpDisplayUserIds: String?
                    if (_cursor.isNull(_cursorIndexOfDisplayUserIds)) {
                        _tmpDisplayUserIds = null
                    } else {
                        _tmpDisplayUserIds = _cursor.getString(_cursorIndexOfDisplayUserIds)
                    }
                    // The stored text becomes a List<Long> through toLongList, the reader of what
                    // fromLongList writes in ConversationUpdateAdapter.
                    val _tmp_3: List<Long>? = __neroDatabaseConverter.toLongList(_tmpDisplayUserIds)
                    val _tmpDisplayName: String?
                    if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                        _tmpDisplayName = null
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                    }
                    // pinned_time is read with getInt and kept as Int? instead of being widened to
                    // Long. update_time, just below, has no null check.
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
                    // authenticated follows the same nonzero-is-true rule as allow_invite and
                    // allow_push.
                    val _tmpAuthenticated: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticated)
                    _tmpAuthenticated = _tmp_4 != 0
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
                    // Both retention columns are nullable longs, so an unset retention stays null
                    // instead of becoming a number.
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
                    val _tmpAgit: String?
                    if (_cursor.isNull(_cursorIndexOfAgit)) {
                        _tmpAgit = null
                    } else {
                        _tmpAgit = _cursor.getString(_cursorIndexOfAgit)
                    }
                    // The agit text is decoded by toAgit into AgitInfo entries, the same form that
                    // UpdateAgitInfoCallable writes through fromAgit.
                    val _tmp_5: List<AgitInfo>? = __neroDatabaseConverter.toAgit(_tmpAgit)
                    // Preview and agit may be null, as the entity declares. The !! on display
                    // user ids throws for a row whose converter result is null, which aborts the
                    // whole call. isBot stays null when its column is NULL, while the other
                    // three flags treat nonzero as true.
                    _item = ConvoAndExtra(ConversationEntity(_tmpAccountId,_tmpId,_tmpType!!,_tmpAvatarUrl,_tmpName,_tmpHostUserId,_tmpIsInvitable,_tmpAllowPush,_tmpLastMessageId,_tmpLastDisplayMessageId,_tmp_2,_tmpUsersCount,_tmp_3!!,_tmpDisplayName,_tmpPinnedTime,_tmpUpdateTime,_tmpSpaceId,_tmpLastSeenMessageId,_tmpInitUserId,_tmpAuthenticated,_tmpStatus,_tmpLastReplyMessageId,_tmpLastMentionMessageId,_tmpRetentionPeriod,_tmpRetentionMaxPeriod,_tmp_5),_cursor.getInt(_cursorIndexOfBadgeCount),_cursor.getInt(_cursorIndexOfIsLocked)
                            != 0,_cursor.getInt(_cursorIndexOfHasFailMessage) != 0,if (_cursor.isNull(_cursorIndexOfIsBot)) null else _cursor.getInt(_cursorIndexOfIsBot) != 0)
                    _result.add(_item)
                }
                // Reached only after the loop finishes, so a row that throws leaves the
                // transaction unmarked when endTransaction runs.
                conversationDao.__db.setTransactionSuccessful()
                // Returning inside try still runs both finally blocks. The cursor closes first and
                // the transaction ends second, the reverse of the order they were opened.
                return _result
            } finally {
                _cursor.close()
            }
        } finally {
            conversationDao.__db.endTransaction()
        }
    }

    /**
     * Releasing the statement here, not at the end of call(), keeps its bound arguments usable for
     * every call() on this instance until the callable is garbage-collected.
     */
    protected fun finalize() {
        _statement.release()
    }
}
