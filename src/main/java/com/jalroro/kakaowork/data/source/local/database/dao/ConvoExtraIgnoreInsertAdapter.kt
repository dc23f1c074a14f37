/*
 * Inserts a ConvoExtraEntity into `conversation_extra` unless the insert conflicts with an
 * existing row. In that case SQLite skips it and leaves the stored row unchanged. bind maps each
 * of the ten fields to its placeholder in column order, turning booleans into 1 or 0 and the
 * colour and alarm values into strings.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity

class ConvoExtraIgnoreInsertAdapter(
    val dao: ConversationDao_Impl,
    database: RoomDatabase
) : EntityInsertionAdapter<ConvoExtraEntity>(database) {
    /**
     * OR IGNORE means a conflicting insert neither fails nor overwrites. Callers that need new
     * values to replace an existing row cannot rely on this adapter.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `conversation_extra` (`account_id`,`conversation_id`,`badge_count`,`is_lock`,`last_message_id`,`bg_color`,`alarm_sound`,`convo_secret`,`user_conversation_secret`,`is_bot`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ConvoExtraEntity) {
        NeroDatabaseConverter.fromAccountId(entity.accountId).also { _tmp ->
            statement.bindLong(1, _tmp)
        }
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.badgeCount.toLong())
        // isLock is stored as an integer flag: true becomes 1 and false becomes 0.
        statement.bindLong(4, if (entity.isLock) 1L else 0L)
        if (entity.lastMessageId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.lastMessageId!!)
        }
        // The background colour is always stored as a converted string. The alarm sound's
        // converter may return null, which the next step binds as NULL.
        NeroDatabaseConverter.fromConvoBgColor(entity.bgColor).also { _tmp_1 ->
            statement.bindString(6, _tmp_1)
        }
        NeroDatabaseConverter.fromConvoAlarmSound(entity.alarmSound).also { _tmp_2 ->
            if (_tmp_2 == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmp_2)
            }
        }
        if (entity.convoSecret == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.convoSecret!!)
        }
        if (entity.userConvoSecret == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, entity.userConvoSecret!!)
        }
        // isBot has three states. For example, true binds 1, false binds 0, and null stays NULL,
        // so an unknown value is kept distinct from false.
        val _tmp_3: Int? = entity.isBot?.let { if (it) 1 else 0 }
        if (_tmp_3 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_3.toLong())
        }
    }
}
