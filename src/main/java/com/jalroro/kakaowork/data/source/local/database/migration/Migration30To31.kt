/*
 * Creates the e3v2_certify_info table, keyed by account_id alone so each account holds at most one
 * row; the table starts empty because nothing is copied into it.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `e3v2_certify_info` (
                `account_id` INTEGER NOT NULL,
                `request_id` INTEGER NOT NULL,
                `exchange_key_encoded` TEXT NOT NULL,
                `last_activated_at` INTEGER NOT NULL,
                PRIMARY KEY(`account_id`)
            )
         """
        )
    }
}
