/*
 * Adds a nullable not_downloadable_space_ids text column to space_property; existing rows get NULL
 * and no other table changes.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration37To38(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE space_property ADD COLUMN `not_downloadable_space_ids` TEXT DEFAULT NULL"
        )
    }
}
