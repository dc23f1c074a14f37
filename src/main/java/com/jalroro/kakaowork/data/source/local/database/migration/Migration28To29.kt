/*
 * Adds a push-event setting column to account_setting and creates the calendar_reminder_item table
 * with its index; no existing rows are copied or changed beyond receiving the new column's
 * default.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only allows ADD COLUMN with NOT NULL when a default is given, and every existing
        // account_setting row receives that default.
        database.execSQL("ALTER TABLE `account_setting` ADD COLUMN `disallow_push_events` TEXT NOT NULL DEFAULT \"\"")
        // The primary key is (account_id, id), so one reminder id is stored at most once per
        // account; the start and end date fields are nullable.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `calendar_reminder_item` (
                `account_id` INTEGER NOT NULL,
                `id` TEXT NOT NULL,
                `status` TEXT NOT NULL,
                `summary` TEXT NOT NULL,
                `event_url` TEXT NOT NULL,
                `notification_time` INTEGER NOT NULL,
                `is_all_day` INTEGER NOT NULL,
                `calendar_summary` TEXT NOT NULL,
                `calendar_uuid` TEXT NOT NULL,
                `organizer_displayName` TEXT NOT NULL,
                `organizer_email` TEXT,
                `organizer_kakaoworkUserId` INTEGER NOT NULL,
                `start_date` INTEGER, 
                `start_dateTime` INTEGER,
                `start_timeZone` TEXT,
                `end_date` INTEGER,
                `end_dateTime` INTEGER,
                `end_timeZone` TEXT,
                PRIMARY KEY(`account_id`, `id`)
            )
         """
        )
        // The index name follows Room's index_<table>_<columns> pattern, which Room's schema check
        // compares against after the migration.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_calendar_reminder_item_account_id_id` ON `calendar_reminder_item` (`account_id`, `id`)")
    }
}
