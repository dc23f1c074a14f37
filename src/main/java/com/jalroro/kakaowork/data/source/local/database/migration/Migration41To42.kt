/*
 * Adds agit columns to conversations and space_property and a keyword alarm sound to
 * account_setting for the 41-to-42 step.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration41To42(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // No NOT NULL or default, so existing conversations get NULL.
        database.execSQL("ALTER TABLE conversations ADD COLUMN `agit` TEXT")
        database.execSQL("ALTER TABLE space_property ADD COLUMN `agit_enable` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE account_setting ADD COLUMN `keyword_alarm_sound` TEXT NOT NULL DEFAULT 'ALARM00'")
    }
}
