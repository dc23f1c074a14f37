/*
 * Adds file_upload_mode to space_property; existing rows, and inserts that omit the column, get
 * 'v1'.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration43To44(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE space_property ADD COLUMN `file_upload_mode` TEXT NOT NULL DEFAULT 'v1'")
    }
}
