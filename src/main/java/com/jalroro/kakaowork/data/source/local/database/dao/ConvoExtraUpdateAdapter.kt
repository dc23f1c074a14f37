/*
 * Rewrites an existing conversation_extra row from a ConvoExtraEntity, finding the row by
 * account_id and conversation_id. bind fills the ten SET values exactly as the insert adapter
 * does. It then binds the same two key values again for the WHERE clause. If no row matches,
 * nothing is written and the update reports zero affected rows.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType

internal class ConvoExtraUpdateAdapter(
  private val __dao: ConversationDao_Impl,
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ConvoExtraEntity>(__db) {
  override fun createQuery(): String {
    // The key columns appear in SET as well. They receive the same values they are matched on, so
    // the row's key does not change.
    return "UPDATE `conversation_extra` SET `account_id` = ?,`conversation_id` = ?,`badge_count` = ?,`is_lock` = ?,`last_message_id` = ?,`bg_color` = ?,`alarm_sound` = ?,`convo_secret` = ?,`user_conversation_secret` = ?,`is_bot` = ? WHERE `account_id` = ? AND `conversation_id` = ?"
  }

  /**
   * There are twelve placeholders: 1 to 10 for SET, in column order, and 11 and 12 for the WHERE
   * clause.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: ConvoExtraEntity) {
    statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.accountId))
    statement.bindLong(2, entity.conversationId)
    statement.bindLong(3, entity.badgeCount.toLong())
    val _tmp: Int = if (entity.isLock) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    if (entity.lastMessageId == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, entity.lastMessageId)
    }
    val _tmp_1: ConvoBgColorType? = entity.bgColor
    val _tmp_2: String = NeroDatabaseConverter.fromConvoBgColor(_tmp_1)
    statement.bindString(6, _tmp_2)
    val _tmp_3: String? = NeroDatabaseConverter.fromConvoAlarmSound(entity.alarmSound)
    if (_tmp_3 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_3)
    }
    if (entity.convoSecret == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.convoSecret)
    }
    if (entity.userConvoSecret == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, entity.userConvoSecret)
    }
    val __tmpBooleanToInt: Int? = if (entity.isBot == null) null else if (entity.isBot) 1 else 0
    if (__tmpBooleanToInt == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, __tmpBooleanToInt.toLong())
    }
    // Indices 11 and 12 must repeat the account id and conversation id bound at 1 and 2, in that
    // order. Otherwise the update changes a different row or none at all.
    statement.bindLong(11, NeroDatabaseConverter.fromAccountId(entity.accountId))
    statement.bindLong(12, entity.conversationId)
  }
}
