/*
 * Ensures a message table exists and extends it, adds expiry columns to work_status, and swaps
 * space_app_property for a new space_property table. The CREATE for message uses IF NOT EXISTS. If
 * the table was already there, the CREATE is skipped and the following ALTERs run against the
 * existing table; otherwise they run against the freshly created empty one. space_app_property is
 * dropped without copying, so space_property starts with no rows.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // This definition has no version or links columns; the two ALTERs below add them. The
        // column set then matches what the later message schema declares.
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
                    PRIMARY KEY(`account_id`, `message_id`), 
                    FOREIGN KEY(`account_id`, `conversation_id`) 
                    REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                """
        )

        // NOT NULL with DEFAULT 1 lets SQLite add the column to a table that already has rows;
        // each existing message gets version 1.
        database.execSQL("ALTER TABLE message ADD COLUMN `version` INTEGER DEFAULT 1 NOT NULL")
        // links is nullable, and existing messages get NULL.
        database.execSQL("ALTER TABLE message ADD COLUMN `links` TEXT DEFAULT NULL")

        // Both work_status columns are nullable integers, so existing rows get NULL until they are
        // written again.
        database.execSQL("ALTER TABLE work_status ADD COLUMN `check_in_expire_time` INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE work_status ADD COLUMN `status_expire_time` INTEGER DEFAULT NULL")

        // The plain DROP requires space_app_property to exist at version 32. Its contents are
        // discarded, not moved into space_property.
        database.execSQL("DROP TABLE space_app_property")
        // SQLite accepts the single-quoted names here as column names. Every column except
        // space_id and workboard_tab_url has a default, so an insert naming only space_id gets a
        // full row. For example, message_length_limits is 10000, both retention periods are -1,
        // space_plan is 'Free' and workboard_tab_url is NULL.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS 'space_property' ('space_id' INTEGER NOT NULL, 'watermark_mobile' INTEGER NOT NULL DEFAULT 0, 
            'watermark_chatroom' INTEGER NOT NULL DEFAULT 0, 'watermark_avatar' INTEGER NOT NULL DEFAULT 0, 
            'watermark_attachment' INTEGER NOT NULL DEFAULT 0, 'auto_lock' INTEGER NOT NULL DEFAULT 0, 
            'prevent_file_download' INTEGER NOT NULL DEFAULT 0, 'security_viewer' INTEGER NOT NULL DEFAULT 0, 
            'security_viewer_file_type_allowlist' TEXT NOT NULL DEFAULT 'jpg,png,doc,docx,rtf,ppt,pptx,show,hwp,pdf,xls,xlsx', 
            'message_retention_period' INTEGER NOT NULL DEFAULT -1, 'file_retention_period' INTEGER NOT NULL DEFAULT -1, 
            'ads' INTEGER NOT NULL DEFAULT 1, 'workengine_schedule' INTEGER NOT NULL DEFAULT 0, 
            'external_schedule' INTEGER NOT NULL DEFAULT 0, 'message_length_limits' INTEGER NOT NULL DEFAULT 10000, 
            'message_revocable_in' INTEGER NOT NULL DEFAULT 5, 'backup' INTEGER NOT NULL DEFAULT 0, 
            'prevent_file_upload_grid' INTEGER NOT NULL DEFAULT 0, 'prevent_file_upload_external' INTEGER NOT NULL DEFAULT 0, 
            'prevent_file_upload' INTEGER NOT NULL DEFAULT 0, 'restrict_file_type' INTEGER NOT NULL DEFAULT 0, 
            'restrict_file_type_allowlist' TEXT NOT NULL DEFAULT '', 'mobile_max_upload_size' INTEGER NOT NULL DEFAULT 1000000000, 
            'image_max_upload_size' INTEGER NOT NULL DEFAULT 15000000, 'video_max_upload_size' INTEGER NOT NULL DEFAULT 300000000, 
            'space_plan' TEXT NOT NULL DEFAULT 'Free', 'dlp_android' TEXT NOT NULL DEFAULT '', 
            'external_conversations_activated' INTEGER NOT NULL DEFAULT 0, 'translation' INTEGER NOT NULL DEFAULT 0, 
            'user_invitation_enable' INTEGER NOT NULL DEFAULT 0, 'mdm_activate' INTEGER NOT NULL DEFAULT 0, 
            'vaccine_activate' INTEGER NOT NULL DEFAULT 0, 'work_status_enable' INTEGER NOT NULL DEFAULT 0, 
            'secret_conversation_enable' INTEGER NOT NULL DEFAULT 0, 'workboard_tab_enable' INTEGER NOT NULL DEFAULT 1,
            'workboard_tab_url' TEXT DEFAULT NULL, PRIMARY KEY('space_id')
            )
         """
        )
    }
}
