/*
 * Rebuilds account_setting by creating account_setting_new, copying every row across, dropping the
 * old table and renaming the copy; the column list is the 39-to-40 one plus keyword_alarm_sound.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds account_setting with the current column set.
 */
class Migration42To43(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Columns carry no DEFAULT clauses, so the defaults added by earlier ALTER TABLE
        // statements, such as 'ALARM00' for keyword_alarm_sound, do not carry over to the rebuilt
        // table.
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
                  `keyword_alarm_sound` TEXT NOT NULL,
                  PRIMARY KEY(`account_id`)
                )
        """
        )

        // Positional copy: the twelve selected columns must stay in the same order as the twelve
        // declared above, or values land in the wrong columns.
        database.execSQL(
            """
            INSERT INTO account_setting_new
                SELECT account_id, convo_sort_type, allow_push, enable_do_not_disturb,
                       enable_vibration, alarm_sound, default_bg_color, pass_code, use_biometric,
                       disallow_push_events, hide_message_type,keyword_alarm_sound
                FROM account_setting
        """
        )

        database.execSQL("DROP TABLE account_setting")
        database.execSQL("ALTER TABLE account_setting_new RENAME TO account_setting")
    }
}
