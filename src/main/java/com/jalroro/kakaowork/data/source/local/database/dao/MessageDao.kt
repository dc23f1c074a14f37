/*
 * Room data access for locally cached chat messages, always scoped by account and usually by
 * conversation. Most read queries hide a message when its hideUntil is set and its createTime is
 * not later than it, and sort newest first by id; the Flow variants emit again when the table
 * changes. The concrete methods run multi-step edits inside db.withTransaction. deleteAndInsert
 * merges or replaces a fetched page, deleteMessages blanks messages through commitMessage, and
 * updateReactionCounts merges server counts with the stored per-user flag.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.withTransaction

import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.remote.model.RawReactionCount
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow

/**
 * An abstract class rather than an interface, so it can hold the RoomDatabase that the concrete
 * methods pass to withTransaction.
 */
@Dao
abstract class MessageDao(
    val db: RoomDatabase
) {
    /**
     * Visibility example: with hideUntil 100, a message with createTime 100 is hidden and one with
     * createTime 101 is returned. This query has no limit.
     */
    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND (hideUntil IS NULL OR createTime > hideUntil) " +
        "ORDER BY id DESC"
    )
    abstract suspend fun getLatestMessages(accountId: AccountId, conversationId: Long): List<MessageEntity>

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND (hideUntil IS NULL OR createTime > hideUntil) " +
        "ORDER BY id DESC " +
        "LIMIT 30"
    )
    /**
     * Same filter as getLatestMessages, capped at the 30 highest ids.
     */
    abstract fun observeMessageList(accountId: AccountId, conversationId: Long): Flow<List<MessageEntity>>

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND (hideUntil IS NULL OR createTime > hideUntil) " +
        "ORDER BY id DESC " +
        "LIMIT 1"
    )
    /**
     * Returns null when the conversation has no visible message.
     */
    abstract suspend fun getLatestMessage(accountId: AccountId, conversationId: Long): MessageEntity?

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND (hideUntil IS NULL OR createTime > hideUntil) " +
        "ORDER BY id DESC " +
        "LIMIT 1"
    )
    abstract fun observeLatestMessage(accountId: AccountId, conversationId: Long): Flow<MessageEntity?>

    /**
     * Account, conversation and id must all match, so an id stored under another conversation
     * gives null. deleteAndInsert uses this to test for overlap.
     */
    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND id = :messageId"
    )
    abstract suspend fun getMessage(accountId: AccountId, conversationId: Long, messageId: Long): MessageEntity?

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND id = :messageId"
    )
    /**
     * Ignores the conversation; updateReactionCounts looks messages up by account and id alone.
     */
    abstract suspend fun getMessage(accountId: AccountId, messageId: Long): MessageEntity?

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "AND id in (:messageIds)"
    )
    /**
     * Has no hideUntil filter and no ORDER BY. Ids with no stored row are simply absent from the
     * result.
     */
    abstract suspend fun getMessages(accountId: AccountId, conversationId: Long, messageIds: List<Long>): List<MessageEntity>

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
                "AND conversationId = :conversationId " +
                "AND (hideUntil IS NULL OR createTime > hideUntil) " +
                "ORDER BY id ASC " +
                "LIMIT 1"
    )
    /**
     * Oldest visible message, ordered by id rather than by time.
     */
    abstract suspend fun getTheFirstMessage(accountId: AccountId, conversationId: Long): MessageEntity?

    @Query(
        "SELECT * FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId " +
        "ORDER BY updateTime DESC " +
        "LIMIT :limit"
    )
    /**
     * Sorted by updateTime instead of id and not filtered by hideUntil, so hidden messages can
     * appear.
     */
    abstract suspend fun getRecentlyUpdatedMessages(accountId: AccountId, conversationId: Long, limit: Int): List<MessageEntity>

    /**
     * REPLACE makes both inserts upserts: a row that conflicts is removed and the new one is
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(messages: List<MessageEntity>)

    /**
     * Clears mention on every message of the account whose replyId is messageId, in any
     * conversation. commitMessage calls this for deleted messages.
     */
    @Query(
        "UPDATE message SET mention = null " +
        "WHERE accountId = :accountId " +
        "AND replyId = :messageId"
    )
    abstract suspend fun updateReply(accountId: AccountId, messageId: Long)

    @Query(
        "DELETE FROM message " +
        "WHERE accountId = :accountId"
    )
    abstract suspend fun deleteAll(accountId: AccountId)

    @Query(
        "DELETE FROM message " +
        "WHERE accountId = :accountId " +
        "AND conversationId = :conversationId"
    )
    abstract suspend fun deleteAll(accountId: AccountId, conversationId: Long)

    suspend fun deleteAndInsert(
        accountId: AccountId,
        conversationId: Long,
        messages: ArrayList<MessageEntity>
    ) {
        db.withTransaction {
            // An empty list returns early, so nothing is deleted.
            val firstMessage = messages.firstOrNull() ?: return@withTransaction
            // The check and the writes share one transaction, so if insert fails the earlier
            // delete is rolled back with it.
            if (getMessage(accountId, conversationId, firstMessage.id) != null) {
                // Since the first message is already stored locally,
                // the local can be overwritten.
                insert(messages)
            } else {
                // Delete all entries before overwriting,
                // as the local has an incomplete list.
                deleteAll(accountId, conversationId)
                insert(messages)
            }
        }
    }

    suspend fun deleteMessages(
        accountId: AccountId,
        conversationId: Long,
        messageIds: List<Long>,
        deletedAt: Int
    ): ArrayList<MessageEntity> {
        // All blanking happens in one transaction. The result holds the blanked copies in the
        // order getMessages returned them, and ids not found are skipped.
        return db.withTransaction {
            val hiddenMessages = ArrayList<MessageEntity>()
            val messages = getMessages(accountId, conversationId, messageIds)
            messages.forEach { message ->
                val hiddenMessage = message.copy(
                    text = "",
                    mention = "",
                    deleteTime = deletedAt
                )
                db.withTransaction {
                    // true makes the blanked copy overwrite the stored row. Its non-null
                    // deleteTime also clears mention on the replies to it.
                    commitMessage(hiddenMessage, true)
                }
                hiddenMessages.add(hiddenMessage)
            }
            hiddenMessages
        }
    }

    suspend fun updateReactionCounts(
        accountId: AccountId,
        messageId: Long,
        reactionCounts: List<RawReactionCount>
    ) {
        db.withTransaction {
            // If the message is not stored, nothing is written.
            val message = getMessage(accountId, messageId) ?: return@withTransaction
            val orgReactionCounts = message.reactionCounts
            // Built only from the server list, so an emoji missing from reactionCounts is dropped
            // from the stored message.
            val newReactionCounts = ArrayList<ReactionCount>(reactionCounts.size)
            // Emoji -> whether the user had reacted, taken from the stored message
            val orgReactionCountsMap = orgReactionCounts.associate { it.emoji to it.isReacted }
            reactionCounts.forEach { newReactionCount ->
                val isReacted = newReactionCount.isReacted ?: orgReactionCountsMap[newReactionCount.emoji] ?: false
                newReactionCounts.add(
                    ReactionCount(
                        emoji = newReactionCount.emoji,
                        count = newReactionCount.count,
                        isReacted = isReacted
                    )
                )
            }
            updateReaction(accountId, messageId, newReactionCounts)
        }
    }

    @Query(
        "UPDATE message SET " +
        "reactionCounts = :reactions " +
        "WHERE accountId = :accountId " +
        "AND id = :messageId"
    )
    /**
     * Replaces the whole reactionCounts column of the matching row.
     */
    abstract suspend fun updateReaction(accountId: AccountId, messageId: Long, reactions: ArrayList<ReactionCount>)

    /**
     * Reply mentions are cleared before the message is written. When hasLatestSnapshot is false,
     * only that cleanup runs and the message itself is not stored.
     */
    internal suspend fun commitMessage(message: MessageEntity, hasLatestSnapshot: Boolean) {
        if (message.deleteTime != null) {
            updateReply(message.accountId, message.id)
        }
        if (hasLatestSnapshot) {
            insert(message)
        }
    }
}
