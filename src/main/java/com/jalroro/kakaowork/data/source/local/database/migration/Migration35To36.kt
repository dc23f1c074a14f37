/*
 * Moves identification data out of account into a new identification table, then rebuilds account
 * without those columns. The SELECT over the old account table must run before account is
 * replaced, because it reads identification_* columns that the rebuilt table no longer has. Each
 * account row becomes one identification row, with its space_id parsed from the JSON stored in
 * account.space.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.json.JSONObject

class Migration35To36(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The primary key is account_id, so each account has at most one identification row.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `identification` (
    `account_id` INTEGER NOT NULL, 
    `type` TEXT NOT NULL, 
    `value` TEXT NOT NULL, 
    `space_id` INTEGER NOT NULL, 
    `display_value` TEXT, 
PRIMARY KEY(`account_id`))"""
        )

        // Because of this unique index, two accounts with the same type, value and space_id cannot
        // both be stored. The CONFLICT_REPLACE insert below then deletes the earlier row. For
        // example, accounts 1 and 2 with identical triples leave only account 2's row.
        database.execSQL(
            """CREATE UNIQUE INDEX IF NOT EXISTS `identification_search_index` ON `identification` (`type`, `value`, `space_id`)"""
        )
        // SQLite table names are case-insensitive, so ACCOUNT matches account. The column order
        // here fixes the cursor indexes 0 to 4 used below.
        val query = """
            SELECT 
    account_id, 
    identification_type, 
    identification_value, 
    identification_iamKey, 
    space  
FROM ACCOUNT""".trimIndent()
        // use closes the cursor even if an exception in the loop aborts the migration.
        database.query(query).use { cursor ->
        while (cursor.moveToNext()) {
            // space holds a JSON object. JSONObject throws on malformed text, and getLong throws
            // if there is no "id" field; either exception fails the whole migration.
            val spaceStr = cursor.getString(4)
            val space = JSONObject(spaceStr)
            val spaceId = space.getLong("id")
            val insertValues = ContentValues()
            insertValues.put("account_id", cursor.getLong(0))
            insertValues.put("type", cursor.getString(1))
            insertValues.put("value", cursor.getString(2))
            insertValues.put("space_id", spaceId)
            // display_value is filled from identification_iamKey (index 3), which was nullable in
            // account, so it may be NULL here.
            insertValues.put("display_value", cursor.getString(3))
            database.insert("identification", SQLiteDatabase.CONFLICT_REPLACE, insertValues)
        }
        }

        // Only six columns are kept. The identification columns survive only in the identification
        // table built above.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `account_new` (\n" +
                    "    `account_id` INTEGER NOT NULL, \n" +
                    "    `user` TEXT NOT NULL, \n" +
                    "    `space` TEXT NOT NULL, \n" +
                    "    `auth_token` TEXT NOT NULL, \n" +
                    "    `grid` TEXT NOT NULL, \n" +
                    "    `last_activated_at` INTEGER NOT NULL, \n" +
                    "PRIMARY KEY(`account_id`))"
        )
        // Columns are copied by position, matching account_new's definition order.
        database.execSQL(
            """
                INSERT INTO account_new
                    SELECT account_id, user, space, auth_token, grid, last_activated_at FROM account
            """
        )
        // Dropping before renaming frees the account name for the rebuilt table.
        database.execSQL("DROP TABLE account")
        database.execSQL("ALTER TABLE account_new RENAME TO account")
    }
}
