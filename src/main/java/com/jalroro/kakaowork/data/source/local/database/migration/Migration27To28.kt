/*
 * Moves the schema from the send-failure table to a send queue and rebuilds conversation_extra so
 * it carries a composite primary key and a cascading foreign key to conversations. SQLite's ALTER
 * TABLE cannot add keys or constraints to an existing table. So conversation_extra is rebuilt in
 * four steps: create a new table, copy every row, drop the old table, then rename the new one. The
 * statements run in a fixed order, and the rename only works once the old name has been freed by
 * the drop.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The versions come from the caller and are passed straight to Room's Migration; nothing here
 * checks that they are 27 and 28.
 */
class Migration27To28(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    /**
     * The plain DROP has no IF EXISTS, so fail_message must exist at this version or the migration
     * throws. The INSERT ... SELECT copies columns by position, so its column list must stay in
     * the same order as the new table's definition.
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // fail_message 테이블 삭제
        database.execSQL(
            """
            DROP TABLE fail_message
        """
        )

        // send_message 테이블 만들기
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `send_message` (
            `request_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL,
            `type` TEXT NOT NULL, `request_type` TEXT NOT NULL, `text` TEXT, `blind_text` TEXT,
            `emoticon` TEXT, `created_at` INTEGER NOT NULL, `source_message_id` INTEGER,
            `source_user_id` INTEGER, `attachments` TEXT NOT NULL, `state` TEXT NOT NULL,
            `uploaded_info` TEXT, PRIMARY KEY(`request_id`),
            FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE
            )
         """
        )


        // 새로운 테이블 생성
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS conversation_extra_new (
                `account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL,
                `badge_count` INTEGER NOT NULL, `is_lock` INTEGER NOT NULL,
                `last_message_id` INTEGER, `bg_color` TEXT, `alarm_sound` TEXT,
                `convo_secret` TEXT, `user_conversation_secret` TEXT,
                PRIMARY KEY(`account_id`, `conversation_id`),
                FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
        // 기존 테이블에서 값 가져와서 insert
        database.execSQL(
            """
                INSERT INTO conversation_extra_new
                    SELECT account_id, conversation_id, badge_count, is_lock, last_message_id, bg_color, 
                    alarm_sound, convo_secret, user_conversation_secret 
                    FROM conversation_extra
                """
        )
        // 기존 테이블 삭제
        database.execSQL("DROP TABLE conversation_extra")
        // 새로운 테이블을 기존 테이블 이름으로 바꾸기
        database.execSQL("ALTER TABLE conversation_extra_new RENAME TO conversation_extra")
    }
}
