package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration44To45(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Every column here is NOT NULL, so each one carries a default for existing rows: bot_id
        // 0, both flags 0, and working_type 'office'.
        db.execSQL("ALTER TABLE users ADD COLUMN `bot_id` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `space_property` ADD COLUMN `kwchatbot_enable` INTEGER NOT NULL DEFAULT 0")
        // 1. Add custom_work_status_enable column with default value FALSE
        db.execSQL("ALTER TABLE `space_property` ADD COLUMN `custom_work_status_enable` INTEGER NOT NULL DEFAULT 0")

        // 2. Add working_type column in users table with default value "office"
        db.execSQL("ALTER TABLE `users` ADD COLUMN `working_type` TEXT NOT NULL DEFAULT 'office'")
    }
}
