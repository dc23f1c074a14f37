/*
 * Adds four columns to space_property for the 38-to-39 schema step; each statement alters the
 * table in place, so existing rows keep their data and pick up the defaults.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration38To39(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE space_property ADD COLUMN `secret_conversation_first` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE space_property ADD COLUMN `switch_secret_conversation` INTEGER NOT NULL DEFAULT 0")
        // Only nullable column here; existing rows get NULL.
        database.execSQL("ALTER TABLE space_property ADD COLUMN `removable_conversation_types` TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE space_property ADD COLUMN `leave_conversation_quietly_enable` INTEGER NOT NULL DEFAULT 0")
    }
}
