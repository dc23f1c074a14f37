/*
 * Stores and reads conversations per account in a Room table. Server list and sync responses go
 * through replace and applyPatch, which turn each conversation into an entity, store it with
 * upsert and then write its badge count. All of this runs inside one database transaction, so a
 * batch commits or fails as a whole. upsert pairs an insert that ignores conflicts with an update,
 * then adds the companion extra row. Reads return ConvoAndExtra results, either once or as Flows,
 * and badge writes also reset or flag the _tag column by comparing the given last message id with
 * the stored one.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.withTransaction
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.ConvoListResp
import com.jalroro.kakaowork.data.source.remote.model.ConvoSyncResp
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import kotlinx.coroutines.flow.Flow

// One-to-one conversation types: with oneself ("im") and with another user ("dm"); the secret
// conversation types are the two secret groups.
const val CONVERSATION_TYPE_1_1_IM = "im"
const val CONVERSATION_TYPE_1_1_GROUP = "dm"
const val CONVERSATION_TYPE_SECRET_IM = "sgroup"
const val CONVERSATION_TYPE_SECRET_GROUP = "sxgroup"

/**
 * Every shown use of the RoomDatabase passed to the constructor is withTransaction, which lets the
 * hand-written methods group several generated queries atomically.
 */
@Dao
abstract class ConversationDao(
    @JvmField val db: RoomDatabase,
) {
    /**
     * Inserts the conversation or updates it when it already exists, then inserts its extra row.
     * Secret conversations are stored with an emptied message preview.
     */
    suspend fun upsert(entity: ConversationEntity, userConvoSecret: String?): Long =
        db.withTransaction {
            // Secret conversations keep their preview object but with empty text, and a null
            // preview stays null.
            val item = if (ConversationType.convert(entity.type).isSecret) {
                entity.copy(messagePreview = entity.messagePreview?.copy(text = ""))
            } else {
                entity
            }

            // An IGNORE insert returns -1 when a row with the same key already exists, so a
            // negative result routes to update. A new row returns its rowid and skips the update.
            if (insert(item) < 0L) {
                update(item)
            }
            // The extra row is also inserted with IGNORE, so an existing extra row, including its
            // stored userConvoSecret, is left unchanged. The Long that upsert returns is this
            // insert's result, which is -1 when the extra row already existed.
            insert(ConvoExtraEntity(item.accountId, item.id, userConvoSecret = userConvoSecret))
        }

    /**
     * @see [deleteAll]
     * @see [upsert]
     */
    suspend fun applyPatch(response: ConvoSyncResp, accountId: AccountId) =
        db.withTransaction {
            // Deletions run before updates, so an id that appears in both deleteIds and
            // updatedConversations ends up stored again.
            if (response.deleteIds.isNotEmpty()) {
                deleteAll(accountId, response.deleteIds)
            }

            // Badge counts are indexed by conversation id, and if an id repeats, the later count
            // wins.
            val badgeCountMap = LinkedHashMap<Long, Int>().apply {
                for (badge in response.badges) {
                    put(badge.id, badge.count)
                }
            }

            for (conversation in response.updatedConversations) {
                val entity = ConversationEntity.from(accountId, conversation)
                // A conversation with no badge entry gets 0. For example, badges [{id 5, count 3}]
                // gives 3 for conversation 5 and 0 for any other.
                val badgeCount = badgeCountMap.getOrDefault(conversation.id, 0)

                // upsert opens its own withTransaction, which runs inside the enclosing one here,
                // so the whole patch commits or rolls back together.
                upsert(entity, conversation.userSecret)
                // This runs after upsert so the row exists, because the UPDATE changes nothing
                // when no row matches.
                _updateBadgeCount(accountId, entity.id, entity.lastMessageId, badgeCount)
            }
        }

    /**
     * @see [upsert]
     */
    suspend fun replace(response: ConvoListResp, accountId: AccountId) =
        db.withTransaction {
            val badgeCountMap = LinkedHashMap<Long, Int>().apply {
                for (badge in response.badges) {
                    put(badge.id, badge.count)
                }
            }

            // Conversations absent from convoList are not removed here. deleteNotIn is the call
            // that deletes by exclusion.
            for (conversation in response.convoList) {
                val entity = ConversationEntity.from(accountId, conversation)
                val badgeCount = badgeCountMap.getOrDefault(conversation.id, 0)

                upsert(entity, conversation.userSecret)
                _updateBadgeCount(accountId, entity.id, entity.lastMessageId, badgeCount)
            }
        }

    /**
     * @see [findDmConversations]
     * @see [findSecretDmConversations]
     */
    suspend fun findDmConversation(
        isSecret: Boolean,
        accountId: AccountId,
        userId: Long,
    ): ConvoAndExtra? =
        db.withTransaction {
            // The secret list only holds the two secret types, neither of which is "im", so asking
            // for oneself with isSecret true returns null.
            val conversations = if (isSecret) {
                findSecretDmConversations(accountId)
            } else {
                findDmConversations(accountId)
            }
            conversations
                .filter {
                    // a chat with oneself is an "im" conversation, any other user is found in the other types
                    if (accountId.value == userId) {
                        // For example, accountId 7 with userId 7 keeps only "im" rows. With userId
                        // 9 it keeps the other rows and returns the first whose displayUserIds
                        // contains 9.
                        it.conversation.type == "im"
                    } else {
                        it.conversation.type != "im"
                    }
                }
                .find { it.conversation.displayUserIds.contains(userId) }
        }

    /**
     * @see [upsert]
     * @see [getConversationWithExtra]
     */
    suspend fun upsertWithResult(
        entities: List<ConversationEntity>,
        userConvoSecretMap: Map<Long, String?>,
    ): List<ConvoAndExtra> =
        db.withTransaction {
            // All writes finish before any read, and results follow the input order. An entity
            // whose row cannot be read back is left out, and a missing map key passes a null
            // secret.
            for (entity in entities) {
                upsert(entity, userConvoSecretMap[entity.id])
            }

            buildList {
                for (entity in entities) {
                    getConversationWithExtra(entity.accountId, entity.id)?.let { add(it) }
                }
            }
        }

    /**
     * @see [upsert]
     * @see [getConversationWithExtra]
     */
    suspend fun upsertWithResult(
        entity: ConversationEntity,
        userConvoSecret: String?
    ): ConvoAndExtra =
        db.withTransaction {
            upsert(entity, userConvoSecret)
            // This throws IllegalArgumentException if the row cannot be read back inside the same
            // transaction.
            requireNotNull(getConversationWithExtra(entity.accountId, entity.id))
        }

    /**
     * @see [updateBadgeCount]
     */
    @Query(SqlUpdateBadgeCount)
    abstract fun _updateBadgeCount(
        accountId: AccountId,
        id: Long,
        lastMessageId: Long?,
        badgeCount: Int,
    )

    /**
     * @see [updateBadgeCount]
     */
    @Query(SqlIncreaseBadgeCount)
    abstract fun _increaseBadgeCount(
        accountId: AccountId,
        id: Long,
        lastMessageId: Long?,
    )

    /**
     * It returns the new rowid, or -1 when the key already exists, and upsert depends on that
     * sign.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: ConversationEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: ConvoExtraEntity): Long

    /**
     * With ABORT, a constraint violation during the update throws instead of being skipped.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun update(entity: ConversationEntity)

    @Query("UPDATE conversation SET user_allow_push = :allowPush WHERE account_id = :accountId AND id = :id")
    abstract suspend fun updateAllowPush(accountId: AccountId, id: Long, allowPush: Boolean)

    /**
     * This matches on id alone, so it changes that id under every account.
     */
    @Query("UPDATE conversation SET status = :status WHERE id = :id")
    abstract suspend fun updateStatus(id: Long, status: String)

    @Query("UPDATE conversation SET last_reply_message_id = :lastReplyMessageId WHERE account_id = :accountId AND id = :id")
    abstract suspend fun updateLastReplyMessageId(accountId: AccountId, id: Long, lastReplyMessageId: Long)

    @Query("UPDATE conversation SET last_mention_message_id = :lastMentionMessageId WHERE account_id = :accountId AND id = :id")
    abstract suspend fun updateLastMentionMessageId(accountId: AccountId, id: Long, lastMentionMessageId: Long)

    /**
     * The ids are nullable here so the wrapper below can pass its non-null values, and a null
     * would store NULL in the column.
     */
    @Query("""UPDATE conversation SET message_preview = :messagePreview, last_message_id = :lastMessageId, last_display_message_id = :lastDisplayMessageId WHERE account_id = :accountId AND id = :id""")
    abstract suspend fun updateLastMessage(accountId: AccountId, id: Long, lastMessageId: Long?, lastDisplayMessageId: Long?, messagePreview: MessagePreviewDto)

    /**
     * Five arguments resolve to the abstract query above, not to this overload. The preview, ids
     * and optional badge increment commit together.
     */
    suspend fun updateLastMessage(accountId: AccountId, conversationId: Long, lastMessageId: Long, lastDisplayMessageId: Long, messagePreview: MessagePreviewDto, needIncrementBadgeCount: Boolean) =
        db.withTransaction {
            updateLastMessage(accountId, conversationId, lastMessageId, lastDisplayMessageId, messagePreview)
            if (needIncrementBadgeCount) {
                // The increment starts from the stored count and treats a null badge_count as 0.
                _increaseBadgeCount(accountId, conversationId, lastMessageId)
            }
        }

    @Query(SqlAgitInfo)
    abstract suspend fun updateAgitInfo(accountId: AccountId, id: Long, lastAgitInfo: List<AgitInfo>)

    /**
     * This is bound to SqlBadgeAndMessages, which filters on id only, so accountId does not narrow
     * the rows.
     */
    @Query(SqlBadgeAndMessages)
    abstract suspend fun updateBadgeCount(accountId: Long, convoId: Long, badgeCount: Int, lastMessageId: Long?)

    @Query(SqlDeleteConversation)
    abstract suspend fun delete(accountId: AccountId, id: Long)

    @Query(SqlDeleteAll)
    abstract suspend fun clear(accountId: AccountId)

    /**
     * The Flow re-emits whenever Room sees the queried tables change, with the newest _last_msg_dt
     * first.
     */
    @Transaction
    @Query(SqlBindConversations)
    abstract fun bindConversations(accountId: AccountId): Flow<List<ConvoAndExtra>>

    @Transaction
    @Query(SqlBindConvoAndExtra)
    abstract fun bindConversation(accountId: AccountId, conversationId: Long): Flow<ConvoAndExtra?>

    @Transaction
    @Query(SqlGetConvoAndExtra)
    abstract suspend fun getConversationWithExtra(accountId: AccountId, id: Long): ConvoAndExtra?

    @Transaction
    @Query(SqlGetConvoAndExtra)
    abstract suspend fun getConversation(accountId: AccountId, id: Long): ConversationEntity?

    @Transaction
    @Query(SqlFindSecretConvoAndExtra)
    abstract suspend fun findSecretDmConversations(accountId: AccountId): List<ConvoAndExtra>

    @Transaction
    @Query(SqlFindConvoAndExtra)
    abstract suspend fun findDmConversations(accountId: AccountId): List<ConvoAndExtra>

    /**
     * For example, with ids [1, 2] and lastEventId 100, conversation 3 survives if its
     * last_message_id is 120. It is deleted if that value is 90 or null, while conversations 1 and
     * 2 are kept.
     */
    @Transaction
    @Query(SqlDeleteNotInConversationAndMessages)
    abstract suspend fun deleteNotIn(accountId: AccountId, ids: List<Long>, lastEventId: Int)

    /**
     * This removes the listed conversations for the account, and applyPatch calls it before
     * applying updates.
     */
    @Transaction
    @Query(SqlDeleteConversationAndMessages)
    abstract suspend fun deleteAll(accountId: AccountId, ids: List<Long>)

    private companion object {
        const val SqlDeleteConversationAndMessages = """DELETE FROM conversation WHERE account_id = :accountId AND conversation.id IN (:ids)"""
        const val SqlDeleteConversation = """DELETE FROM conversation WHERE account_id = :accountId AND id = :id"""
        const val SqlDeleteNotInConversationAndMessages = """DELETE FROM conversation WHERE account_id = :accountId AND conversation.id NOT IN (:ids) AND conversation.id NOT IN (SELECT id FROM conversation where account_id = :accountId AND last_message_id > :lastEventId) """
        const val SqlAgitInfo = """UPDATE conversation SET agit_info = :lastAgitInfo WHERE account_id = :accountId AND id = :id"""
        // In SQLite every right-hand expression of an UPDATE sees the row's old values. For
        // example, with a stored last_message_id of 50, a lastMessageId of 60 sets _tag to 0,
        // while 40 keeps _tag and sets its lowest bit. A null on either side counts as 0.
        const val SqlUpdateBadgeCount = """UPDATE conversation SET badge_count = :badgeCount, _tag = (CASE WHEN IFNULL(:lastMessageId, 0) >= IFNULL(last_message_id, 0) THEN 0 ELSE IFNULL(_tag, 0) | 0x1 END) WHERE account_id = :accountId AND id = :id"""
        const val SqlIncreaseBadgeCount = """UPDATE conversation SET badge_count = IFNULL(badge_count, 0) + 1, _tag = (CASE WHEN IFNULL(:lastMessageId, 0) >= IFNULL(last_message_id, 0) THEN 0 ELSE IFNULL(_tag, 0) | 0x1 END) WHERE account_id = :accountId AND id = :id"""
        // The CASE compares against last_message_id as it was before this same statement
        // overwrites it.
        const val SqlBadgeAndMessages = """UPDATE conversation SET last_message_id = :lastMessageId, badge_count = :badgeCount, last_display_message_id = :lastDisplayMessageId,  _tag = (CASE WHEN IFNULL(:lastMessageId, 0) >= IFNULL(last_message_id, 0) THEN 0 ELSE IFNULL(_tag, 0) | 0x1 END) WHERE id = :id"""
        const val SqlGetConvoAndExtra = """SELECT * FROM conversation WHERE account_id = :accountId AND id = :id LIMIT 1"""
        const val SqlDeleteAll = """DELETE FROM conversation WHERE account_id = :accountId"""
        const val SqlBindConversations = """SELECT * FROM conversation WHERE account_id = :accountId ORDER BY _last_msg_dt DESC"""
        const val SqlBindConvoAndExtra = """SELECT * FROM conversation WHERE account_id = :accountId AND id = :conversationId LIMIT 1"""
        // Const string concatenation builds the type list at compile time from the constants
        // above, which yields IN ('im','dm').
        const val SqlFindConvoAndExtra = """SELECT * FROM conversation WHERE account_id = :accountId AND type IN ('""" + CONVERSATION_TYPE_1_1_IM + "','" + CONVERSATION_TYPE_1_1_GROUP + """')"""
        // This uses the same pattern for the two secret types, 'sgroup' and 'sxgroup'.
        const val SqlFindSecretConvoAndExtra = """SELECT * FROM conversation WHERE account_id = :accountId AND type IN ('""" + CONVERSATION_TYPE_SECRET_IM + "','" + CONVERSATION_TYPE_SECRET_GROUP + """')"""
    }
}
