/*
 * Inserts a ConvoExtraEntity as a new row of conversation_extra, binding its ten fields in the
 * column order of createQuery. It uses a plain INSERT, so a row that breaks a uniqueness
 * constraint makes the statement fail rather than replace or skip the row.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType

internal class ConvoExtraInsertAdapter(
  private val __dao: ConversationDao_Impl,
  __db: RoomDatabase,
) : EntityInsertionAdapter<ConvoExtraEntity>(__db) {
  override fun createQuery(): String {
    return "INSERT INTO `conversation_extra` (`account_id`,`conversation_id`,`badge_count`,`is_lock`,`last_message_id`,`bg_color`,`alarm_sound`,`convo_secret`,`user_conversation_secret`,`is_bot`) VALUES (?,?,?,?,?,?,?,?,?,?)"
  }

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
    // fromConvoBgColor returns a non-null String even when bgColor is null, so bg_color is always
    // written as text.
    val _tmp_2: String = NeroDatabaseConverter.fromConvoBgColor(_tmp_1)
    statement.bindString(6, _tmp_2)
    // Unlike the colour converter, the alarm sound converter may return null, and that null is
    // written as NULL in alarm_sound.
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
    // isBot keeps three states: null binds NULL, true binds 1 and false binds 0. An unknown bot
    // flag therefore stays distinguishable from false.
    val __tmpBooleanToInt: Int? = if (entity.isBot == null) null else if (entity.isBot) 1 else 0
    if (__tmpBooleanToInt == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, __tmpBooleanToInt.toLong())
    }
  }
}
