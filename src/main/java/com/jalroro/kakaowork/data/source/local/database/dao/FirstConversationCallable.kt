/*
 * Fetches the first conversation row matched by a prepared Room query, or null when the query
 * matches no rows. The DAO implementation supplies the database and the converter, and the
 * RoomSQLiteQuery carries the bound arguments. call() runs the query without a transaction and
 * resolves all column indices. It then reads the first row field by field into locals and builds a
 * ConversationEntity from them. The cursor is closed and the statement released in a finally
 * block, so an instance serves a single call.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.concurrent.Callable

/**
 * Wraps the query in a Callable so the caller decides when and on which thread call() runs.
 */
class FirstConversationCallable(
    private val dao: ConversationDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<ConversationEntity?> {

    /**
     * Unlike the list callable, no transaction is opened here. The single query is read directly.
     */
    override fun call(): ConversationEntity? {
        val database = dao.__db
        val converter = dao.__neroDatabaseConverter
        // The query runs immediately. Its cursor must be closed by the finally block below.
        val cursor = query(database, statement, false)
        try {
            // Every listed column must exist in the result set, or getColumnIndexOrThrow throws
            // before any row is read.
            val accountIdColumn = getColumnIndexOrThrow(cursor, "account_id")
            val conversationIdColumn = getColumnIndexOrThrow(cursor, "conversation_id")
            val typeColumn = getColumnIndexOrThrow(cursor, "type")
            val avatarUrlColumn = getColumnIndexOrThrow(cursor, "avatar_url")
            val nameColumn = getColumnIndexOrThrow(cursor, "name")
            val hostUserIdColumn = getColumnIndexOrThrow(cursor, "host_user_id")
            val allowInviteColumn = getColumnIndexOrThrow(cursor, "allow_invite")
            val allowPushColumn = getColumnIndexOrThrow(cursor, "allow_push")
            val lastMessageIdColumn = getColumnIndexOrThrow(cursor, "last_message_id")
            val lastDisplayMessageIdColumn = getColumnIndexOrThrow(cursor, "last_display_message_id")
            val messagePreviewColumn = getColumnIndexOrThrow(cursor, "message_preview")
            val usersCountColumn = getColumnIndexOrThrow(cursor, "users_count")
            val displayUserIdsColumn = getColumnIndexOrThrow(cursor, "display_user_ids")
            val displayNameColumn = getColumnIndexOrThrow(cursor, "display_name")
            val pinnedTimeColumn = getColumnIndexOrThrow(cursor, "pinned_time")
            val updateTimeColumn = getColumnIndexOrThrow(cursor, "update_time")
            val spaceIdColumn = getColumnIndexOrThrow(cursor, "space_id")
            val lastSeenMessageIdColumn = getColumnIndexOrThrow(cursor, "last_seen_message_id")
            val initUserIdColumn = getColumnIndexOrThrow(cursor, "init_user_id")
            val authenticatedColumn = getColumnIndexOrThrow(cursor, "authenticated")
            val statusColumn = getColumnIndexOrThrow(cursor, "status")
            val lastReplyMessageIdColumn = getColumnIndexOrThrow(cursor, "last_reply_message_id")
            val lastMentionMessageIdColumn = getColumnIndexOrThrow(cursor, "last_mention_message_id")
            val retentionPeriodColumn = getColumnIndexOrThrow(cursor, "retention_period")
            val retentionMaxPeriodColumn = getColumnIndexOrThrow(cursor, "retention_max_period")
            val agitColumn = getColumnIndexOrThrow(cursor, "agit")
            val result: ConversationEntity?
            if (cursor.moveToFirst()) {
                val accountId = AccountId(cursor.getLong(accountIdColumn))
                val conversationId = cursor.getLong(conversationIdColumn)
                // type is read as nullable here, but it is passed with !! below. A NULL type
                // column therefore throws NullPointerException when the entity is built.
                val type = if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
                val avatarUrl = if (cursor.isNull(avatarUrlColumn)) null else cursor.getString(avatarUrlColumn)
                val name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                val hostUserId = cursor.getLong(hostUserIdColumn)
                // Integer flags map to true for any nonzero value, so a stored 0 maps to false and
                // a stored 1 maps to true.
                val allowInvite = cursor.getInt(allowInviteColumn) != 0
                val allowPush = cursor.getInt(allowPushColumn) != 0
                val lastMessageId = if (cursor.isNull(lastMessageIdColumn)) null else cursor.getLong(lastMessageIdColumn)
                val lastDisplayMessageId = if (cursor.isNull(lastDisplayMessageIdColumn)) null else cursor.getLong(lastDisplayMessageIdColumn)
                // The raw column text is read first, with NULL kept as null, and then handed to
                // the converter. The same pattern is used for displayUserIds and agit.
                val messagePreviewJson = if (cursor.isNull(messagePreviewColumn)) null else cursor.getString(messagePreviewColumn)
                val messagePreview = converter.toMessagePreview(messagePreviewJson)
                val usersCount = cursor.getInt(usersCountColumn)
                val displayUserIdsJson = if (cursor.isNull(displayUserIdsColumn)) null else cursor.getString(displayUserIdsColumn)
                // The converter's result may be null, which is unwrapped with !! when the entity
                // is constructed.
                val displayUserIds = converter.toLongList(displayUserIdsJson)
                val displayName = if (cursor.isNull(displayNameColumn)) null else cursor.getString(displayNameColumn)
                val pinnedTime = if (cursor.isNull(pinnedTimeColumn)) null else cursor.getInt(pinnedTimeColumn)
                val updateTime = cursor.getInt(updateTimeColumn)
                val spaceId = if (cursor.isNull(spaceIdColumn)) null else cursor.getLong(spaceIdColumn)
                val lastSeenMessageId = if (cursor.isNull(lastSeenMessageIdColumn)) null else cursor.getLong(lastSeenMessageIdColumn)
                val initUserId = if (cursor.isNull(initUserIdColumn)) null else cursor.getLong(initUserIdColumn)
                val authenticated = cursor.getInt(authenticatedColumn) != 0
                val status = if (cursor.isNull(statusColumn)) null else cursor.getString(statusColumn)
                val lastReplyMessageId = if (cursor.isNull(lastReplyMessageIdColumn)) null else cursor.getLong(lastReplyMessageIdColumn)
                val lastMentionMessageId = if (cursor.isNull(lastMentionMessageIdColumn)) null else cursor.getLong(lastMentionMessageIdColumn)
                val retentionPeriod = if (cursor.isNull(retentionPeriodColumn)) null else cursor.getLong(retentionPeriodColumn)
                val retentionMaxPeriod = if (cursor.isNull(retentionMaxPeriodColumn)) null else cursor.getLong(retentionMaxPeriodColumn)
                val agitJson = if (cursor.isNull(agitColumn)) null else cursor.getString(agitColumn)
                // Arguments are passed by position, so their order must match ConversationEntity's
                // parameter order: accountId, id, type and so on, through agit. Swapping two
                // arguments of the same type, such as two Long ids, would still compile.
                result = ConversationEntity(
                    accountId,
                    conversationId,
                    type!!,
                    avatarUrl,
                    name,
                    hostUserId,
                    allowInvite,
                    allowPush,
                    lastMessageId,
                    lastDisplayMessageId,
                    messagePreview,
                    usersCount,
                    displayUserIds!!,
                    displayName,
                    pinnedTime,
                    updateTime,
                    spaceId,
                    lastSeenMessageId,
                    initUserId,
                    authenticated,
                    status,
                    lastReplyMessageId,
                    lastMentionMessageId,
                    retentionPeriod,
                    retentionMaxPeriod,
                    converter.toAgit(agitJson),
                )
            } else {
                // An empty result set, where moveToFirst returns false, yields null rather than
                // throwing.
                result = null
            }
            return result
        } finally {
            // The cursor is closed and the statement released on every path, including when an
            // exception is thrown. The released statement must not be run again.
            cursor.close()
            statement.release()
        }
    }
}
