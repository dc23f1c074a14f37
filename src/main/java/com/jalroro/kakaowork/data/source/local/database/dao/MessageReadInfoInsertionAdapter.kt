/*
 * Maps a MessageReadInfoEntity onto an insert statement for message_read_info. Because of INSERT
 * OR REPLACE, a row that conflicts on a table key replaces the stored row instead of failing.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity

internal class MessageReadInfoInsertionAdapter(
    private val dao: MessageReadInfoDao_Impl,
    database: RoomDatabase
) : EntityInsertionAdapter<MessageReadInfoEntity>(database) {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `message_read_info` (`account_id`,`conversation_id`,`user_id`,`message_id`) VALUES (?,?,?,?)"

    /**
     * Binds the four placeholders in the column order of the query. Only the account id is
     * converted, to a Long through NeroDatabaseConverter; the other three fields are bound as they
     * are.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: MessageReadInfoEntity) {
        val _tmp: Long
        _tmp = NeroDatabaseConverter.fromAccountId(entity.accountId)
        statement.bindLong(1, _tmp)
        statement.bindLong(2, entity.convoId)
        statement.bindLong(3, entity.userId)
        statement.bindLong(4, entity.messageId)
    }
}
