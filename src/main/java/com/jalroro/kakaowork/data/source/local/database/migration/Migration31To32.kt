/*
 * Rebuilds the account table with an explicit column list and replaces e3v2_certify_info with a
 * new certify_info table. Account rows are carried over by creating account_new, copying the named
 * columns, dropping account and renaming account_new. Any account column not named in the SELECT
 * is left behind. The old certify table is dropped without copying, so certify_info starts empty.
 */
package com.jalroro.kakaowork.data.source.local.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    /**
     * The order matters: the copy reads from account before it is dropped, and the rename needs
     * the account name to be free. If a named column is missing from the old table, the INSERT
     * fails and the migration throws.
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // create new account table
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS account_new
                    (
                        account_id INTEGER NOT NULL,
                        user TEXT NOT NULL,
                        space TEXT NOT NULL,
                        auth_token TEXT NOT NULL,
                        grid TEXT NOT NULL,
                        last_activated_at INTEGER NOT NULL,  
                        identification_type TEXT NOT NULL, 
                        identification_value TEXT NOT NULL, 
                        identification_space TEXT NOT NULL, 
                        identification_authorizeUrl TEXT NOT NULL, 
                        identification_userRoleType TEXT NOT NULL, 
                        identification_iamKey TEXT, 
                        identification_zone TEXT, 
                        identification_mdmActivate INTEGER NOT NULL, 
                        PRIMARY KEY(`account_id`)
                    )
            """
        )

        // migration account table to new one
        database.execSQL(
            """
                INSERT INTO account_new
                    SELECT account_id, user, space, auth_token, grid, last_activated_at, identification_type,
                        identification_value, identification_space, identification_authorizeUrl, identification_userRoleType,
                        identification_iamKey, identification_zone, identification_mdmActivate
                FROM account
            """
        )

        // drop old table
        database.execSQL("DROP TABLE account")

        // rename new account table to account
        database.execSQL("ALTER TABLE account_new RENAME TO account")

        // replace e3v2_certify_info with new certify_info table
        database.execSQL("DROP TABLE e3v2_certify_info")

        // Compared with the dropped table, this adds a NOT NULL type column and a nullable
        // emergency_v1_extra column. It is still keyed by account_id only, so each account holds
        // one row.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `certify_info` (
               `account_id` INTEGER NOT NULL, 
               `request_id` INTEGER NOT NULL, 
               `exchange_key_encoded` TEXT NOT NULL,
               `type` TEXT NOT NULL,
               `last_activated_at` INTEGER NOT NULL, 
               `emergency_v1_extra` TEXT,
                PRIMARY KEY(`account_id`)
            )
         """
        )
    }
}
