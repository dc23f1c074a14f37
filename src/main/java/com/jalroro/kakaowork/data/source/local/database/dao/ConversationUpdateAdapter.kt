/*
 * Writes a ConversationEntity back over its row in the conversations table, where the row is
 * matched by account id and conversation id. Room takes the UPDATE text from createQuery and calls
 * bind for each entity. bind fills 28 positional parameters: the 26 SET values in column order,
 * then the two key values for the WHERE clause. Nullable fields bind NULL and booleans bind 1 or
 * 0. The message preview, the display user ids and agit pass through the converter of the
 * ConversationDao_Impl before binding.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity

@Suppress("DEPRECATION")
class ConversationUpdateAdapter(
    private val conversationDao: ConversationDao_Impl,
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<ConversationEntity>(database) {

    /**
     * The placeholder order is the contract with bind. The 26 SET columns come in the same order
     * that ConversationQueryCallable reads them, and the last two placeholders are the key.
     */
    override fun createQuery(): String =
        "UPDATE `conversations` SET `account_id` = ?,`conversation_id` = ?,`type` = ?,`avatar_url` = ?,`name` = ?,`host_user_id` = ?,`allow_invite` = ?,`allow_push` = ?,`last_message_id` = ?,`last_display_message_id` = ?,`message_preview` = ?,`users_count` = ?,`display_user_ids` = ?,`display_name` = ?,`pinned_time` = ?,`update_time` = ?,`space_id` = ?,`last_seen_message_id` = ?,`init_user_id` = ?,`authenticated` = ?,`status` = ?,`last_reply_message_id` = ?,`last_mention_message_id` = ?,`retention_period` = ?,`retention_max_period` = ?,`agit` = ? WHERE `account_id` = ? AND `conversation_id` = ?"

    /**
     * The entity's own accountId and id fill both the SET slots and the WHERE slots. The update
     * therefore rewrites a row in place and cannot move it to another key, and an entity with no
     * matching row changes nothing.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: ConversationEntity) {
        val __neroDatabaseConverter: NeroDatabaseConverter = conversationDao.__neroDatabaseConverter
        // AccountId is unwrapped through the class-level fromAccountId rather than the converter
        // instance, both here and for the WHERE key.
        statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.accountId))
        statement.bindLong(2, entity.id)
        // A missing type binds NULL, but ConversationQueryCallable rejects a NULL type when it
        // reads the row back.
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpType)
        }
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpAvatarUrl)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpName)
        }
        statement.bindLong(6, entity.hostUserId)
        // Booleans become 1 or 0, which the reader turns back into true or false with its nonzero
        // check.
        val _tmp: Int = if (entity.isInvitable) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.allowPush) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpLastMessageId: Long? = entity.lastMessageId
        if (_tmpLastMessageId == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpLastMessageId)
        }
        val _tmpLastDisplayMessageId: Long? = entity.lastDisplayMessageId
        if (_tmpLastDisplayMessageId == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpLastDisplayMessageId)
        }
        // The converter's output is asserted non-null, so if fromMessagePreview returns null, bind
        // throws a NullPointerException before the statement runs.
        val _tmp_2: String? =
            __neroDatabaseConverter.fromMessagePreview(entity.messagePreview)
        statement.bindString(11, _tmp_2!!)
        statement.bindLong(12, entity.usersCount.toLong())
        // display_user_ids has the same non-null assertion on the output of fromLongList.
        val _tmp_3: String? = __neroDatabaseConverter.fromLongList(entity.displayUserIds)
        statement.bindString(13, _tmp_3!!)
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmpDisplayName)
        }
        // pinned_time is widened from Int to the long that the binding call takes, and null binds
        // NULL.
        val _tmpPinnedTime: Int? = entity.pinnedTime
        if (_tmpPinnedTime == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmpPinnedTime.toLong())
        }
        statement.bindLong(16, entity.updateTime.toLong())
        val _tmpSpaceId: Long? = entity.spaceId
        if (_tmpSpaceId == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmpSpaceId)
        }
        val _tmpLastSeenMessageId: Long? = entity.lastSeenMessageId
        if (_tmpLastSeenMessageId == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmpLastSeenMessageId)
        }
        val _tmpInitUserId: Long? = entity.initUserId
        if (_tmpInitUserId == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, _tmpInitUserId)
        }
        val _tmp_4: Int = if (entity.authenticated) 1 else 0
        statement.bindLong(20, _tmp_4.toLong())
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, _tmpStatus)
        }
        val _tmpLastReplyMessageId: Long? = entity.lastReplyMessageId
        if (_tmpLastReplyMessageId == null) {
            statement.bindNull(22)
        } else {
            statement.bindLong(22, _tmpLastReplyMessageId)
        }
        val _tmpLastMentionMessageId: Long? = entity.lastMentionMessageId
        if (_tmpLastMentionMessageId == null) {
            statement.bindNull(23)
        } else {
            statement.bindLong(23, _tmpLastMentionMessageId)
        }
        val _tmpRetentionPeriod: Long? = entity.retentionPeriod
        if (_tmpRetentionPeriod == null) {
            statement.bindNull(24)
        } else {
            statement.bindLong(24, _tmpRetentionPeriod)
        }
        val _tmpRetentionMaxPeriod: Long? = entity.retentionMaxPeriod
        if (_tmpRetentionMaxPeriod == null) {
            statement.bindNull(25)
        } else {
            statement.bindLong(25, _tmpRetentionMaxPeriod)
        }
        // agit has the same non-null assertion on the output of fromAgit.
        val _tmp_5: String? = __neroDatabaseConverter.fromAgit(entity.agit)
        statement.bindString(26, _tmp_5!!)
        // Parameters 27 and 28 belong to the WHERE clause and repeat the values bound at 1 and 2.
        statement.bindLong(27, NeroDatabaseConverter.fromAccountId(entity.accountId))
        statement.bindLong(28, entity.id)
    }
}
