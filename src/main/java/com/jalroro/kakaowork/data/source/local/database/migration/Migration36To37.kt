/*
 * Drops the message table and recreates it empty. The new definition has the same columns and key
 * as before, except that reactions is replaced by a NOT NULL reaction_count column.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration36To37(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS lets this run whether or not message is present. All stored messages are
        // discarded either way.
        database.execSQL(
            "DROP TABLE IF EXISTS `message`"
        )

        // reaction_count is NOT NULL with no default, which is allowed only because the table is
        // created empty. Any insert must supply it.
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
    `reaction_count` TEXT NOT NULL, 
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
FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE 
)"""
        )
    }
}
