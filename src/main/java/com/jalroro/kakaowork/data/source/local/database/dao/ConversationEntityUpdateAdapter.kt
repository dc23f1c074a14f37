/*
 * Writes a whole ConversationEntity back over its existing row in `conversations`, matched by
 * account id and conversation id. Room's update adapter calls bind on this prepared UPDATE for
 * each entity it handles. Nullable fields become SQL NULL, booleans become 1 or 0, and the
 * preview, user-id list and agit values are stored as strings through the dao's converter
 * instance.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity

class ConversationEntityUpdateAdapter(
    val dao: ConversationDao_Impl,
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<ConversationEntity>(database) {
    /**
     * The statement has 28 placeholders: 26 SET columns in this order, then the two key columns
     * for WHERE. bind must fill them in exactly this order, so adding or moving a column means
     * changing both places.
     */
    override fun createQuery(): String =
        "UPDATE `conversations` SET `account_id` = ?,`conversation_id` = ?,`type` = ?,`avatar_url` = ?,`name` = ?,`host_user_id` = ?,`allow_invite` = ?,`allow_push` = ?,`last_message_id` = ?,`last_display_message_id` = ?,`message_preview` = ?,`users_count` = ?,`display_user_ids` = ?,`display_name` = ?,`pinned_time` = ?,`update_time` = ?,`space_id` = ?,`last_seen_message_id` = ?,`init_user_id` = ?,`authenticated` = ?,`status` = ?,`last_reply_message_id` = ?,`last_mention_message_id` = ?,`retention_period` = ?,`retention_max_period` = ?,`agit` = ? WHERE `account_id` = ? AND `conversation_id` = ?"

    /**
     * Positions 1 and 2 set account_id and conversation_id from the same entity fields that
     * positions 27 and 28 use to find the row. As a result, an update never moves a row to another
     * key.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: ConversationEntity) {
        NeroDatabaseConverter.fromAccountId(entity.accountId).also { _tmp ->
            statement.bindLong(1, _tmp)
        }
        statement.bindLong(2, entity.id)
        // Each nullable column follows this pattern: a null field binds SQL NULL, and anything
        // else binds the value itself.
        if (entity.type == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.type)
        }
        if (entity.avatarUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.avatarUrl)
        }
        if (entity.name == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.name)
        }
        statement.bindLong(6, entity.hostUserId)
        // Booleans are stored as integers. For example, isInvitable = true writes 1 into
        // allow_invite, and false writes 0.
        statement.bindLong(7, if (entity.isInvitable) 1L else 0L)
        statement.bindLong(8, if (entity.allowPush) 1L else 0L)
        if (entity.lastMessageId == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, entity.lastMessageId)
        }
        if (entity.lastDisplayMessageId == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, entity.lastDisplayMessageId)
        }
        // The preview object is stored as one string produced by the dao's converter instance.
        // That string is bound without a null check, so the converter must return a value.
        dao.__neroDatabaseConverter.fromMessagePreview(entity.messagePreview).also { _tmp_1 ->
            statement.bindString(11, _tmp_1)
        }
        statement.bindLong(12, entity.usersCount.toLong())
        dao.__neroDatabaseConverter.fromLongList(entity.displayUserIds).also { _tmp_2 ->
            statement.bindString(13, _tmp_2)
        }
        if (entity.displayName == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.displayName)
        }
        if (entity.pinnedTime == null) {
            statement.bindNull(15)
        } else {
            // pinnedTime is widened to a long before binding. A null pinned time stays NULL, not
            // 0.
            statement.bindLong(15, entity.pinnedTime!!.toLong())
        }
        statement.bindLong(16, entity.updateTime.toLong())
        if (entity.spaceId == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, entity.spaceId)
        }
        if (entity.lastSeenMessageId == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, entity.lastSeenMessageId)
        }
        if (entity.initUserId == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, entity.initUserId)
        }
        // authenticated is non-null here, so it is always written as 1 or 0.
        statement.bindLong(20, if (entity.authenticated) 1L else 0L)
        if (entity.status == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, entity.status)
        }
        if (entity.lastReplyMessageId == null) {
            statement.bindNull(22)
        } else {
            statement.bindLong(22, entity.lastReplyMessageId)
        }
        if (entity.lastMentionMessageId == null) {
            statement.bindNull(23)
        } else {
            statement.bindLong(23, entity.lastMentionMessageId)
        }
        if (entity.retentionPeriod == null) {
            statement.bindNull(24)
        } else {
            statement.bindLong(24, entity.retentionPeriod)
        }
        if (entity.retentionMaxPeriod == null) {
            statement.bindNull(25)
        } else {
            statement.bindLong(25, entity.retentionMaxPeriod)
        }
        // agit is converted to a string by the same converter instance as the preview and the
        // user-id list.
        dao.__neroDatabaseConverter.fromAgit(entity.agit).also { _tmp_3 ->
            statement.bindString(26, _tmp_3)
        }
        // The key for WHERE is bound again from the entity. If these two lines did not match
        // positions 1 and 2, the statement would update no row, or the wrong one.
        NeroDatabaseConverter.fromAccountId(entity.accountId).also { _tmp_4 ->
            statement.bindLong(27, _tmp_4)
        }
        statement.bindLong(28, entity.id)
    }
}
