/*
 * Discards all stored messages and recreates the message table with conversation_id in its primary
 * key. It also indexes send_message and adds one column each to conversation_extra and
 * space_property. The drop comes first so that the CREATE IF NOT EXISTS below builds the new
 * definition instead of being skipped.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34To35 (startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // Without this drop, the CREATE IF NOT EXISTS for message would leave the old primary key
        // in place.
        database.execSQL(
            """
            DROP TABLE message			
        """
        )

        // The index covers send_message's foreign-key columns and uses Room's naming pattern,
        // which Room's schema check expects.
        database.execSQL(
            """
            CREATE INDEX IF NOT EXISTS `index_send_message_account_id_conversation_id` ON `send_message` (`account_id`, `conversation_id`)
        """
        )

        // With conversation_id in the key, the same message_id can be stored once per conversation
        // of an account. version is NOT NULL without a default, which is allowed because the table
        // starts empty.
        database.execSQL(
            """
                     CREATE TABLE IF NOT EXISTS `message` (
                        `account_id` INTEGER NOT NULL, 
                        `message_id` INTEGER NOT NULL,
                        `request_id` TEXT NOT NULL, 
                        `conversation_id` INTEGER NOT NULL, 
                        `send_time` INTEGER NOT NULL, 
                        `text` TEXT, 
                        `update_time` INTEGER NOT NULL, 
                        `user_id` INTEGER NOT NULL,
                        `blocks` TEXT, 
                        `reactions` TEXT,
                        `source_message_id` INTEGER,
                        `source_message_user_id` INTEGER, 
                        `source_message_preview` TEXT, 
                        `source_message_deleted` INTEGER,
                        `alt_text` TEXT, 
                        `original_text` TEXT, 
                        `type` TEXT NOT NULL, 
                        `mention` TEXT,
                        `secretVersion` INTEGER NOT NULL, 
                        `decryptFailed` INTEGER NOT NULL, 
                        `deleted_time` INTEGER, 
                        `scrap_url` TEXT, 
                        `headers` TEXT, 
                        `signature` TEXT, 
                        `version` INTEGER NOT NULL, 
                        `links` TEXT, 
                    PRIMARY KEY(`account_id`, `conversation_id`, `message_id`), 
                    FOREIGN KEY(`account_id`, `conversation_id`) 
                    REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                """
        )

        // is_bot is nullable, so existing conversation_extra rows get NULL.
        database.execSQL(
            """
            ALTER TABLE `conversation_extra` ADD COLUMN `is_bot` INTEGER DEFAULT NULL
         """
        )
        // Existing space_property rows get 0, which SQLite requires for adding a NOT NULL column
        // to rows that already exist.
        database.execSQL(
            """
            ALTER TABLE `space_property` ADD COLUMN `marketing_banner_enable` INTEGER NOT NULL DEFAULT 0
         """
        )
    }

}
