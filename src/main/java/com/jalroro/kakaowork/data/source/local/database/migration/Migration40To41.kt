/*
 * Adds the allow_change_conversation_only_host flag to space_property, defaulting to 1, so
 * existing rows start with it switched on.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration40To41(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE space_property ADD COLUMN `allow_change_conversation_only_host` INTEGER NOT NULL DEFAULT 1")
    }
}
