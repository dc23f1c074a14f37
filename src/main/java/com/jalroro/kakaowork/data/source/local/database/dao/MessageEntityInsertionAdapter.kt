/*
 * Writes a MessageEntity into the message table with INSERT OR REPLACE, so a row that clashes on a
 * uniqueness constraint is replaced rather than rejected. createQuery gives the SQL with 26
 * placeholders, and bind fills them in the order of the column list. Along the way it turns
 * booleans into 1 or 0, widens Int fields to Long, and serializes lists and JSON values through
 * the DAO's converter or its ObjectMapper. MessageAndExtraQueryCallable reads the same column
 * names back, so both sides must change together.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity

/**
 * The dao supplies the converter and its ObjectMapper; database is passed to
 * EntityInsertionAdapter, which prepares the statement from createQuery.
 */
class MessageEntityInsertionAdapter(
    private val dao: MessageDao_Impl,
    database: RoomDatabase,
) : EntityInsertionAdapter<MessageEntity>(database) {
    /**
     * Column order here fixes the bind indices: the nth column in the list is placeholder n in
     * bind.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `message` (`account_id`,`message_id`,`request_id`,`conversation_id`,`send_time`,`text`,`update_time`,`user_id`,`blocks`,`reaction_count`,`source_message_id`,`source_message_user_id`,`source_message_preview`,`source_message_deleted`,`alt_text`,`original_text`,`type`,`mention`,`secretVersion`,`decryptFailed`,`deleted_time`,`scrap_url`,`headers`,`signature`,`version`,`links`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: MessageEntity,
    ) {
        statement.bindLong(
            1,
            NeroDatabaseConverter.fromAccountId(entity.accountId),
        )
        statement.bindLong(2, entity.id)
        if (entity.requestId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.requestId)
        }
        statement.bindLong(4, entity.convoId)
        statement.bindLong(5, entity.sendTime.toLong())
        if (entity.text == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.text)
        }
        statement.bindLong(7, entity.updateTime.toLong())
        statement.bindLong(8, entity.userId)
        // A null blocks list is bound as an empty string, not NULL, so rows written here never
        // hold NULL in blocks.
        val _tmp: String? =
            entity.blocks?.let { dao.__neroDatabaseConverter.objectMapper.writeValueAsString(it) }
        if (_tmp == null) {
            statement.bindString(9, "")
        } else {
            statement.bindString(9, _tmp)
        }
        // reactionCounts is serialized unconditionally, so an empty list is stored as JSON text
        // rather than as NULL.
        statement.bindString(
            10,
            dao.__neroDatabaseConverter.objectMapper.writeValueAsString(entity.reactionCounts),
        )
        if (entity.sourceMsgId == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, entity.sourceMsgId)
        }
        if (entity.sourceUserId == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, entity.sourceUserId)
        }
        // fromMessagePreview returns a non-null String, so column 13 is always bound with text,
        // even when preview is null.
        val _tmp_1: String =
            dao.__neroDatabaseConverter.fromMessagePreview(entity.preview)
        statement.bindString(13, _tmp_1)
        // A nullable Boolean becomes NULL, 1 or 0, which matches the reader's mapping of NULL to
        // null and non-zero to true.
        val _tmp_2: Int? = entity.isSourceDeleted?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmp_2.toLong())
        }
        if (entity.altText == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, entity.altText)
        }
        // As with blocks, a null orgText is stored as an empty string rather than NULL.
        val _tmp_3: String? =
            entity.orgText?.let { dao.__neroDatabaseConverter.objectMapper.writeValueAsString(it) }
        if (_tmp_3 == null) {
            statement.bindString(16, "")
        } else {
            statement.bindString(16, _tmp_3)
        }
        if (entity.type == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, entity.type)
        }
        if (entity.mention == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, entity.mention)
        }
        statement.bindLong(19, entity.secretVersion.toLong())
        val _tmp_4: Int = if (entity.decryptFailed) 1 else 0
        statement.bindLong(20, _tmp_4.toLong())
        if (entity.deleteTime == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, entity.deleteTime.toLong())
        }
        if (entity.scrapUrl == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, entity.scrapUrl)
        }
        // Unlike blocks and orgText, a null headers value is stored as NULL.
        val _tmp_5: String? =
            entity.headers?.let { dao.__neroDatabaseConverter.objectMapper.writeValueAsString(it) }
        if (_tmp_5 == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, _tmp_5)
        }
        if (entity.signature == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, entity.signature)
        }
        statement.bindLong(25, entity.version.toLong())
        // links goes through the static converter, and a null result is bound as NULL.
        val _tmp_6: String? = NeroDatabaseConverter.fromStringList(entity.links)
        if (_tmp_6 == null) {
            statement.bindNull(26)
        } else {
            statement.bindString(26, _tmp_6)
        }
    }
}
