package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType

/**
 * Overwrites the conversation_extra row matching the entity's account and conversation id with
 * every column from the entity.
 */
public class ConvoExtraUpdateAdapter(
  private val dao: ConversationDao_Impl,
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ConvoExtraEntity>(database) {
  /**
   * Twelve parameters: 1 to 10 fill the SET list and 11 to 12 select the row. The key columns are
   * also rewritten.
   */
  public override fun createQuery(): String = "UPDATE `conversation_extra` SET `account_id` = ?,`conversation_id` = ?,`badge_count` = ?,`is_lock` = ?,`last_message_id` = ?,`bg_color` = ?,`alarm_sound` = ?,`convo_secret` = ?,`user_conversation_secret` = ?,`is_bot` = ? WHERE `account_id` = ? AND `conversation_id` = ?"

  public override fun bind(statement: SupportSQLiteStatement, entity: ConvoExtraEntity) {
    statement.bindLong(1, NeroDatabaseConverter.fromAccountId(entity.getAccountId()))
    statement.bindLong(2, entity.getConversationId())
    statement.bindLong(3, entity.getBadgeCount().toLong())
    // Booleans are stored as 1 or 0.
    val _tmp: Int = if (entity.isLock()) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    if (entity.getLastMessageId() == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, entity.getLastMessageId())
    }
    val _tmp_1: ConvoBgColorType = entity.getBgColor()
    // bg_color is always bound as a string. The alarm sound converter may return null, which binds
    // NULL.
    statement.bindString(6, NeroDatabaseConverter.fromConvoBgColor(_tmp_1))
    val _tmp_2: String? = NeroDatabaseConverter.fromConvoAlarmSound(entity.getAlarmSound())
    if (_tmp_2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_2)
    }
    if (entity.getConvoSecret() == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.getConvoSecret())
    }
    if (entity.getUserConvoSecret() == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, entity.getUserConvoSecret())
    }
    val _tmpIsBot: Boolean? = entity.isBot()
    // A null isBot stays NULL in the column, which is distinct from false stored as 0.
    val _tmp_3: Int? = _tmpIsBot?.let{ if (it) { 1 } else { 0 }}
    if (_tmp_3 == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmp_3.toLong())
    }
    // The key is bound to the same values as parameters 1 and 2, so the update never moves a row
    // to another key.
    statement.bindLong(11, NeroDatabaseConverter.fromAccountId(entity.getAccountId()))
    statement.bindLong(12, entity.getConversationId())
  }
}
