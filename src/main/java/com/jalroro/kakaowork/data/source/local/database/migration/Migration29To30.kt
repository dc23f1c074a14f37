/*
 * Adds two nullable integer columns, retention_period and retention_max_period, to conversations;
 * every existing conversation gets NULL in both.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE conversations ADD COLUMN `retention_period` INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN `retention_max_period` INTEGER DEFAULT NULL")
    }
}
