/*
 * Loads every conversation row returned by a prepared Room query, together with per-row extra
 * columns, into a list of ConvoAndExtra. The caller supplies the DAO implementation, which
 * provides the database and the converter, and a RoomSQLiteQuery that already has its arguments
 * bound. call() opens a transaction, runs the query, resolves the column indices once, and then
 * maps each row into a ConversationEntity wrapped with its extra fields. The cursor is closed and
 * the statement released before the transaction ends. Because of that release, each instance is
 * meant to be called once.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Callable wrapper that runs the query when call() is invoked. Both the database handle and the
 * converter are read from the DAO at that point.
 */
class ConvoAndExtraListCallable(
    private val dao: ConversationDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<ConvoAndExtra>> {

    override fun call(): List<ConvoAndExtra> {
        val database = dao.__db
        val converter = dao.__neroDatabaseConverter
        // The read runs inside a transaction. If mapping throws, setTransactionSuccessful is never
        // reached, so endTransaction closes the transaction without marking it successful.
        database.beginTransaction()
        try {
            val cursor = query(database, statement, false)
            try {
                // Each index is resolved once, before the loop starts. getColumnIndexOrThrow
                // throws if the query's result set lacks the named column, so every column listed
                // here must appear in the SELECT.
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
                // These four columns are not ConversationEntity fields. They belong to the
                // ConvoAndExtra wrapper and must be produced by the query itself, for example as
                // computed columns.
                val badgeCountColumn = getColumnIndexOrThrow(cursor, "badgeCount")
                val isLockedColumn = getColumnIndexOrThrow(cursor, "isLocked")
                val hasFailMessageColumn = getColumnIndexOrThrow(cursor, "hasFailMessage")
                val isBotColumn = getColumnIndexOrThrow(cursor, "isBot")
                // The list is presized to the cursor's row count, so an empty result returns an
                // empty list rather than null.
                val result = ArrayList<ConvoAndExtra>(cursor.count)
                while (cursor.moveToNext()) {
                    // Nullable columns are checked with isNull before they are read. Integer flags
                    // become true for any nonzero value, so a stored 2 maps to true. type is read
                    // with getString without a null check. displayUserIds uses !!, so a null
                    // result from toLongList throws NullPointerException.
                    val convo = ConversationEntity(
                        accountId = AccountId(cursor.getLong(accountIdColumn)),
                        id = cursor.getLong(conversationIdColumn),
                        type = cursor.getString(typeColumn),
                        avatarUrl = if (cursor.isNull(avatarUrlColumn)) null else cursor.getString(avatarUrlColumn),
                        name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn),
                        hostUserId = cursor.getLong(hostUserIdColumn),
                        isInvitable = cursor.getInt(allowInviteColumn) != 0,
                        allowPush = cursor.getInt(allowPushColumn) != 0,
                        lastMessageId = if (cursor.isNull(lastMessageIdColumn)) null else cursor.getLong(lastMessageIdColumn),
                        lastDisplayMessageId = if (cursor.isNull(lastDisplayMessageIdColumn)) null else cursor.getLong(lastDisplayMessageIdColumn),
                        messagePreview = converter.toMessagePreview(
                            if (cursor.isNull(messagePreviewColumn)) null else cursor.getString(messagePreviewColumn)
                        ),
                        usersCount = cursor.getInt(usersCountColumn),
                        displayUserIds = converter.toLongList(
                            if (cursor.isNull(displayUserIdsColumn)) null else cursor.getString(displayUserIdsColumn)
                        )!!,
                        displayName = if (cursor.isNull(displayNameColumn)) null else cursor.getString(displayNameColumn),
                        pinnedTime = if (cursor.isNull(pinnedTimeColumn)) null else cursor.getInt(pinnedTimeColumn),
                        updateTime = cursor.getInt(updateTimeColumn),
                        spaceId = if (cursor.isNull(spaceIdColumn)) null else cursor.getLong(spaceIdColumn),
                        lastSeenMessageId = if (cursor.isNull(lastSeenMessageIdColumn)) null else cursor.getLong(lastSeenMessageIdColumn),
                        initUserId = if (cursor.isNull(initUserIdColumn)) null else cursor.getLong(initUserIdColumn),
                        authenticated = cursor.getInt(authenticatedColumn) != 0,
                        status = if (cursor.isNull(statusColumn)) null else cursor.getString(statusColumn),
                        lastReplyMessageId = if (cursor.isNull(lastReplyMessageIdColumn)) null else cursor.getLong(lastReplyMessageIdColumn),
                        lastMentionMessageId = if (cursor.isNull(lastMentionMessageIdColumn)) null else cursor.getLong(lastMentionMessageIdColumn),
                        retentionPeriod = if (cursor.isNull(retentionPeriodColumn)) null else cursor.getLong(retentionPeriodColumn),
                        retentionMaxPeriod = if (cursor.isNull(retentionMaxPeriodColumn)) null else cursor.getLong(retentionMaxPeriodColumn),
                        agit = converter.toAgit(
                            if (cursor.isNull(agitColumn)) null else cursor.getString(agitColumn)
                        ),
                    )
                    // The extra fields are read from the same cursor row as the entity. They are
                    // attached alongside it rather than stored inside it.
                    result.add(
                        ConvoAndExtra(
                            conversation = convo,
                            badgeCount = cursor.getInt(badgeCountColumn),
                            isLocked = cursor.getInt(isLockedColumn) != 0,
                            hasFailMessage = cursor.getInt(hasFailMessageColumn) != 0,
                            isBot = if (cursor.isNull(isBotColumn)) null else {
                                // isBot keeps a NULL column as null. Any other value follows the
                                // nonzero-is-true rule, so 0 maps to false and 1 maps to true.
                                cursor.getInt(isBotColumn) != 0
                            },
                        )
                    )
                }
                // The transaction is marked successful only after every row has mapped without
                // throwing. It is then committed in the outer finally.
                database.setTransactionSuccessful()
                return result
            } finally {
                // The cursor is closed first, and the statement is released after it. Both happen
                // even when mapping throws.
                cursor.close()
                statement.release()
            }
        } finally {
            // This runs last, after the cursor is closed, whether the result was returned or an
            // exception escaped.
            database.endTransaction()
        }
    }
}
