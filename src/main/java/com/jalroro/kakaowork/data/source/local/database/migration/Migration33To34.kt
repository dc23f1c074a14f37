/*
 * Drops link_scrap and recreates it with a composite primary key of (message_id, url), so one
 * message can hold one row per distinct url. All cached rows are discarded.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33To34(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // No IF EXISTS is used, so link_scrap must exist at version 33.
        database.execSQL(
            """
            DROP TABLE link_scrap
         """
        )

        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `link_scrap` (
                    `message_id` INTEGER NOT NULL,
                    `url` TEXT NOT NULL,
                    `image_url` TEXT NOT NULL,
                    `title` TEXT NOT NULL, 
                    `desc` TEXT NOT NULL, 
                    `host` TEXT NOT NULL, 
                    `suspected` INTEGER NOT NULL, 
                    `updated_at` INTEGER NOT NULL, 
                    PRIMARY KEY(`message_id`, `url`))
                """
        )
    }
}
