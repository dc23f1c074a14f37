/*
 * Runs in a fixed order: the new column must exist and be filled before the copy, because the
 * copy's SELECT reads hide_message_type from the old table and would fail or lose the setting
 * otherwise.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Replaces enable_hide_message with hide_message_type and rebuilds account_setting
 * without the old column.
 */
class Migration39To40(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // NOT NULL needs a default so existing rows can take the column; 'DEFAULT' is also the
        // value kept for rows that were not hiding messages.
        database.execSQL("ALTER TABLE account_setting ADD COLUMN `hide_message_type` TEXT NOT NULL DEFAULT 'DEFAULT'")

        // Maps the flag per row: 1 becomes 'NO_MESSAGE', while 0 or NULL falls to the ELSE branch
        // and stays 'DEFAULT'.
        database.execSQL(
            "UPDATE account_setting \n   SET hide_message_type = CASE \n       WHEN enable_hide_message = 1 THEN 'NO_MESSAGE' \n       ELSE 'DEFAULT' \n        END"
        )

        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS account_setting_new
                (
                  `account_id` INTEGER NOT NULL,
                  `convo_sort_type` TEXT NOT NULL,
                  `allow_push` INTEGER NOT NULL,
                  `enable_do_not_disturb` INTEGER NOT NULL,
                  `enable_vibration` INTEGER NOT NULL,
                  `alarm_sound` TEXT NOT NULL,
                  `default_bg_color` TEXT NOT NULL,
                  `pass_code` TEXT NOT NULL,
                  `use_biometric` INTEGER NOT NULL,
                  `disallow_push_events` TEXT NOT NULL,
                  `hide_message_type` TEXT NOT NULL,
                  PRIMARY KEY(`account_id`)
                )
        """
        )

        // Copies by position, so the SELECT column order must match the CREATE TABLE column order
        // above; enable_hide_message is simply not selected and so is gone after the rename.
        database.execSQL(
            """
            INSERT INTO account_setting_new
                SELECT account_id, convo_sort_type, allow_push, enable_do_not_disturb,
                       enable_vibration, alarm_sound, default_bg_color, pass_code, use_biometric,
                       disallow_push_events, hide_message_type
                FROM account_setting
        """
        )

        database.execSQL("DROP TABLE account_setting")
        database.execSQL("ALTER TABLE account_setting_new RENAME TO account_setting")
    }
}
