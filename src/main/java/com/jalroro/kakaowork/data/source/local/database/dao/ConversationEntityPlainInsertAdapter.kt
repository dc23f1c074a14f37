/*
 * Writes a ConversationEntity as one new row in the conversations table, using the same 26
 * columns, order and value conversions as the ignore-on-conflict adapter. This statement is a
 * plain INSERT, so a row that breaks a uniqueness constraint makes SQLite abort the statement. The
 * insert then fails with a constraint error instead of being skipped. The base class builds the
 * query once and calls bind for each entity before executing it.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto

/**
 * Only the DAO's converter instance is read through __dao. The RoomDatabase goes to the base
 * class, which acquires and releases the statement.
 */
internal class ConversationEntityPlainInsertAdapter(
  private val __dao: ConversationDao_Impl,
  __db: RoomDatabase,
) : EntityInsertionAdapter<ConversationEntity>(__db) {
  override fun createQuery(): String {
    // With no conflict clause, SQLite's default ABORT behaviour applies to any row that collides
    // with one already stored.
    return "INSERT INTO `conversations` (`account_id`,`conversation_id`,`type`,`avatar_url`,`name`,`host_user_id`,`allow_invite`,`allow_push`,`last_message_id`,`last_display_message_id`,`message_preview`,`users_count`,`display_user_ids`,`display_name`,`pinned_time`,`update_time`,`space_id`,`last_seen_message_id`,`init_user_id`,`authenticated`,`status`,`last_reply_message_id`,`last_mention_message_id`,`retention_period`,`retention_max_period`,`agit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Index numbers follow the column list, from 1 for account_id to 26 for agit. Adding a column
   * means adding it both to the query and here, at the matching position.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: ConversationEntity) {
    // The account id is turned into a Long by a function called on NeroDatabaseConverter itself,
    // not on the DAO's converter instance.
    statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.accountId))
    statement.bindLong(2, entity.id)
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
    // allow_invite takes its value from isInvitable, stored as 1 for true and 0 for false.
    val _tmp: Int = if (entity.isInvitable) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmp_1: Int = if (entity.allowPush) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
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
    val _tmp_2: MessagePreviewDto? = entity.messagePreview
    val _tmp_3: String = __dao.__neroDatabaseConverter.fromMessagePreview(_tmp_2)
    statement.bindString(11, _tmp_3)
    statement.bindLong(12, entity.usersCount.toLong())
    // displayUserIds is serialized into a single String column. fromLongList returns a non-null
    // value, so display_user_ids is never NULL here.
    val _tmp_4: String = __dao.__neroDatabaseConverter.fromLongList(entity.displayUserIds)
    statement.bindString(13, _tmp_4)
    if (entity.displayName == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, entity.displayName)
    }
    if (entity.pinnedTime == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, entity.pinnedTime.toLong())
    }
    // update_time comes from a non-nullable entity field, so it is bound without a null check.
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
    val _tmp_5: Int = if (entity.authenticated) 1 else 0
    statement.bindLong(20, _tmp_5.toLong())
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
    val _tmp_6: String = __dao.__neroDatabaseConverter.fromAgit(entity.agit)
    statement.bindString(26, _tmp_6)
  }
}
