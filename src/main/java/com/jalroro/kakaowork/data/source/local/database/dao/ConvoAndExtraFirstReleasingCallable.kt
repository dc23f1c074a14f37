/*
 * Runs a prepared query one time inside a database transaction and turns its first row into a
 * ConvoAndExtra, returning null when the result is empty. The database handle and the converter
 * come from the ConversationDao_Impl passed to the constructor. The statement is owned by this
 * instance and is released in the same finally block that closes the cursor. Because of that
 * release, call() is meant to run once: the statement is given back whether the mapping succeeds
 * or throws, and there is no finalizer to release it later. Columns are located by name before the
 * first row is read.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

/**
 * Pairs the DAO with a single prepared query for use wherever a Callable is expected; the declared
 * result type is Any?, but the value is either a ConvoAndExtra or null.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class ConvoAndExtraFirstReleasingCallable(
    private val dao: ConversationDao_Impl,
    private val statement: RoomSQLiteQuery
) : Callable<Any> {
    /**
     * Maps at most one row. Exceptions from the query or from mapping propagate after the cursor
     * is closed, the statement is released and the transaction is ended.
     */
    override fun call(): Any? {
        val _dbImpl = dao.__db
        // The converter is taken from the DAO and decodes the preview, display user id and agit
        // text columns.
        val _converter = dao.__neroDatabaseConverter
        // Beginning the transaction before the try means the outer finally calls endTransaction
        // only when beginTransaction itself succeeded, keeping begin and end paired.
        _dbImpl.beginTransaction()
        try {
            // The cursor exists only from here on, so the inner finally, with its close and
            // release, covers the mapping rather than the query call itself.
            val _cursor = query(_dbImpl, statement, false)
            try {
                // All thirty indexes are found by name before any row is touched.
                // getColumnIndexOrThrow throws for any name the result lacks, so the SQL must
                // supply each one, though in any order.
                val _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor,"account_id")
                val _cursorIndexOfConversationId = getColumnIndexOrThrow(_cursor,"conversation_id")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor,"type")
                val _cursorIndexOfAvatarUrl = getColumnIndexOrThrow(_cursor,"avatar_url")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor,"name")
                val _cursorIndexOfHostUserId = getColumnIndexOrThrow(_cursor,"host_user_id")
                val _cursorIndexOfAllowInvite = getColumnIndexOrThrow(_cursor,"allow_invite")
                val _cursorIndexOfAllowPush = getColumnIndexOrThrow(_cursor,"allow_push")
                val _cursorIndexOfLastMessageId = getColumnIndexOrThrow(_cursor,"last_message_id")
                val _cursorIndexOfLastDisplayMessageId = getColumnIndexOrThrow(_cursor,"last_display_message_id")
                val _cursorIndexOfMessagePreview = getColumnIndexOrThrow(_cursor,"message_preview")
                val _cursorIndexOfUsersCount = getColumnIndexOrThrow(_cursor,"users_count")
                val _cursorIndexOfDisplayUserIds = getColumnIndexOrThrow(_cursor,"display_user_ids")
                val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor,"display_name")
                val _cursorIndexOfPinnedTime = getColumnIndexOrThrow(_cursor,"pinned_time")
                val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_cursor,"update_time")
                val _cursorIndexOfSpaceId = getColumnIndexOrThrow(_cursor,"space_id")
                val _cursorIndexOfLastSeenMessageId = getColumnIndexOrThrow(_cursor,"last_seen_message_id")
                val _cursorIndexOfInitUserId = getColumnIndexOrThrow(_cursor,"init_user_id")
                val _cursorIndexOfAuthenticated = getColumnIndexOrThrow(_cursor,"authenticated")
                val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor,"status")
                val _cursorIndexOfLastReplyMessageId = getColumnIndexOrThrow(_cursor,"last_reply_message_id")
                val _cursorIndexOfLastMentionMessageId = getColumnIndexOrThrow(_cursor,"last_mention_message_id")
                val _cursorIndexOfRetentionPeriod = getColumnIndexOrThrow(_cursor,"retention_period")
                val _cursorIndexOfRetentionMaxPeriod = getColumnIndexOrThrow(_cursor,"retention_max_period")
                val _cursorIndexOfAgit = getColumnIndexOrThrow(_cursor,"agit")
                // badgeCount, isLocked, hasFailMessage and isBot are not ConversationEntity
                // fields; the query must compute or alias them under these names.
                val _cursorIndexOfBadgeCount = getColumnIndexOrThrow(_cursor,"badgeCount")
                val _cursorIndexOfIsLocked = getColumnIndexOrThrow(_cursor,"isLocked")
                val _cursorIndexOfHasFailMessage = getColumnIndexOrThrow(_cursor,"hasFailMessage")
                val _cursorIndexOfIsBot = getColumnIndexOrThrow(_cursor,"isBot")
                val _result: Any?
                if (_cursor.moveToFirst()) {
                    val _tmpConversationEntity: ConversationEntity
                    val _tmpAccountId: com.jalroro.kakaowork.data.source.remote.model.account.AccountId
                    // The account id column is wrapped in AccountId straight from getLong with no
                    // NULL check, as are the other non-null numeric columns below.
                    _tmpAccountId = AccountId(_cursor.getLong(_cursorIndexOfAccountId))
                    val _tmpConversationId: Long
                    _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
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
                    val _tmpAllowInvite: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfAllowInvite)
                    // Booleans are kept as integers: 0 maps to false, and every other value, for
                    // example 1 or -1, maps to true.
                    _tmpAllowInvite = _tmp != 0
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
                    val _tmpMessagePreview: com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto?
                    val _tmp_2: String?
                    if (_cursor.isNull(_cursorIndexOfMessagePreview)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfMessagePreview)
                    }
                    // toMessagePreview receives either the stored text or null and chooses the
                    // resulting MessagePreviewDto?; no default is applied here.
                    _tmpMessagePreview = _converter.toMessagePreview(_tmp_2)
                    val _tmpUsersCount: Int
                    _tmpUsersCount = _cursor.getInt(_cursorIndexOfUsersCount)
                    val _tmpDisplayUserIds: List<Long>
                    val _tmp_3: String?
                    if (_cursor.isNull(_cursorIndexOfDisplayUserIds)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfDisplayUserIds)
                    }
                    // The !! requires toLongList to give a list, possibly empty, for whatever it
                    // receives, including null from a NULL column. A null result throws and aborts
                    // the whole read.
                    _tmpDisplayUserIds = _converter.toLongList(_tmp_3)!!
                    val _tmpDisplayName: String?
                    if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                        _tmpDisplayName = null
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                    }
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
                    val _tmpAgit: List<com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo>?
                    val _tmp_5: String?
                    if (_cursor.isNull(_cursorIndexOfAgit)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfAgit)
                    }
                    // The agit column is decoded by toAgit and may come back null, which the
                    // entity accepts.
                    _tmpAgit = _converter.toAgit(_tmp_5)
                    // Building the entity asserts that type is non-null, so a NULL type throws
                    // NullPointerException here. The arguments are positional, so a new entity
                    // field means changing this call to match.
                    _tmpConversationEntity = ConversationEntity(_tmpAccountId,_tmpConversationId,_tmpType!!,_tmpAvatarUrl,_tmpName,_tmpHostUserId,_tmpAllowInvite,_tmpAllowPush,_tmpLastMessageId,_tmpLastDisplayMessageId,_tmpMessagePreview,_tmpUsersCount,_tmpDisplayUserIds,_tmpDisplayName,_tmpPinnedTime,_tmpUpdateTime,_tmpSpaceId,_tmpLastSeenMessageId,_tmpInitUserId,_tmpAuthenticated,_tmpStatus,_tmpLastReplyMessageId,_tmpLastMentionMessageId,_tmpRetentionPeriod,_tmpRetentionMaxPeriod,_tmpAgit)
                    val _tmpBadgeCount: Int
                    // The four extras are read only after the entity is built and end up next to
                    // it in ConvoAndExtra.
                    _tmpBadgeCount = _cursor.getInt(_cursorIndexOfBadgeCount)
                    val _tmpIsLocked: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocked)
                    _tmpIsLocked = _tmp_6 != 0
                    val _tmpHasFailMessage: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _cursor.getInt(_cursorIndexOfHasFailMessage)
                    _tmpHasFailMessage = _tmp_7 != 0
                    val _tmpIsBot: Boolean?
                    val _tmp_8: Int?
                    if (_cursor.isNull(_cursorIndexOfIsBot)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsBot)
                    }
                    // isBot is tri-state: NULL stays null, 0 is false, and any other integer, such
                    // as 1, is true.
                    _tmpIsBot = if (_tmp_8 == null) null else _tmp_8 != 0
                    _result = ConvoAndExtra(_tmpConversationEntity,_tmpBadgeCount,_tmpIsLocked,_tmpHasFailMessage,_tmpIsBot)
                } else {
                    _result = null
                }
                // Marked successful only after mapping finished. If anything above threw, this is
                // skipped and endTransaction ends the transaction without success.
                _dbImpl.setTransactionSuccessful()
                // The return value is fixed before both finally blocks run, so closing, releasing
                // and ending the transaction cannot change it.
                return _result
            } finally {
                // The statement is released right after the single read.
                _cursor.close()
                // Releasing in finally gives the statement back even when mapping throws, and it
                // happens before endTransaction; after this the instance must not be called again.
                statement.release()
            }
        } finally {
            // Runs last on every path that got past beginTransaction, after the cursor is closed
            // and the statement released.
            _dbImpl.endTransaction()
        }
    }
}
