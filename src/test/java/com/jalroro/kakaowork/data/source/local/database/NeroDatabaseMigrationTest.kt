/*
 * Builds the current database through DatabaseModule.createDB, rewrites the file with raw
 * SQLiteDatabase calls into the version 27 shape and seeds rows. It then opens the file again
 * through createDB so the migrations run up to 45. The second open reads rows back to check that
 * identification fields moved into their own table, new columns got their defaults and old values
 * were kept. The first Room instance must be closed before the raw edit, and the raw connection,
 * closed by use, before the second open.
 */
package com.jalroro.kakaowork.data.source.local.database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.jalroro.kakaowork.data.di.DatabaseModule
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * A version 27 file, the oldest the migrations know, opens through the app's migration list (DatabaseModule.createDB)
 * and passes the schema check of NeroDatabase_Impl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeroDatabaseMigrationTest {
    @Test
    fun version27FileMigratesToTheCurrentSchemaKeepingRows() {
        val context = RuntimeEnvironment.getApplication()
        // The same key provider serves both createDB calls, so the second open reads the file the
        // first one wrote.
        val keys = SystemKeyProvider(context, context.getSharedPreferences("device", Context.MODE_PRIVATE),
            context.getSharedPreferences("device-encrypted", Context.MODE_PRIVATE))
        // Opening the writable database makes Room create the file at the current version;
        // building the Room object alone does not touch the file.
        DatabaseModule.createDB(context, keys).apply {
            openHelper.writableDatabase
            close()
        }
        // Take the file back to version 27, undoing what 27 to 28 … 44 to 45 add, create or rebuild.
        SQLiteDatabase.openDatabase(context.getDatabasePath("Nero.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { raw ->
            listOf("users" to "bot_id", "users" to "working_type", "conversations" to "agit", "conversation_extra" to "is_bot",
                "account_setting" to "keyword_alarm_sound", "account_setting" to "hide_message_type",
                "account_setting" to "disallow_push_events", "conversations" to "retention_period",
                "conversations" to "retention_max_period", "work_status" to "check_in_expire_time",
                "work_status" to "status_expire_time")
                .forEach { (table, column) -> raw.execSQL("ALTER TABLE `$table` DROP COLUMN `$column`") }
            // The old enable_hide_message column comes back and is set to 1 in the seeded settings
            // row.
            raw.execSQL("ALTER TABLE account_setting ADD COLUMN `enable_hide_message` INTEGER")
            // Tables that the migrations create or rebuild are dropped so the migrations meet a
            // file without them; link_scrap is dropped here and recreated below in its old form.
            listOf("identification", "account", "send_message", "calendar_reminder_item", "certify_info", "space_property",
                "message", "link_scrap").forEach { raw.execSQL("DROP TABLE $it") }
            // 27 to 28, 32 to 33 and 33 to 34 only drop these, so any columns do.
            listOf("fail_message", "space_app_property", "link_scrap").forEach { raw.execSQL("CREATE TABLE $it (id INTEGER PRIMARY KEY)") }
            // The old account table holds the identification fields as flattened columns, which
            // the migrated file is expected to split off into identification.
            raw.execSQL("CREATE TABLE account (account_id INTEGER NOT NULL, user TEXT NOT NULL, space TEXT NOT NULL, " +
                "auth_token TEXT NOT NULL, grid TEXT NOT NULL, last_activated_at INTEGER NOT NULL, identification_type TEXT NOT NULL, " +
                "identification_value TEXT NOT NULL, identification_space TEXT NOT NULL, identification_authorizeUrl TEXT NOT NULL, " +
                "identification_userRoleType TEXT NOT NULL, identification_iamKey TEXT, identification_zone TEXT, " +
                "identification_mdmActivate INTEGER NOT NULL, PRIMARY KEY(`account_id`))")
            // The space column holds JSON with id 2; after migration the identification row is
            // expected to hold 2 as its space value.
            raw.execSQL("INSERT INTO account VALUES (7, '{}', '{\"id\": 2}', 't', '{}', 0, 'email', 'kim@example.com', 'works', " +
                "'https://iam', 'member', 'Kim', NULL, 0)")
            // The settings row sets neither keyword_alarm_sound nor hide_message_type, so the
            // expected ALARM00 and NO_MESSAGE must come from the migrations.
            raw.execSQL("INSERT INTO account_setting (account_id, convo_sort_type, allow_push, enable_do_not_disturb, enable_vibration, " +
                "alarm_sound, default_bg_color, pass_code, use_biometric, enable_hide_message) " +
                "VALUES (7, 'RECENT', 1, 0, 1, 'ALARM01', 'DEFAULT', '', 0, 1)")
            raw.execSQL("INSERT INTO users (user_id, space_id, name, display_name, is_bot, role_type) VALUES (1, 2, 'Kim', 'Kim', 0, 'member')")
            // Setting the user version to 27 is what makes the next createDB run every migration
            // from 27 upward.
            raw.version = 27
        }

        val db = DatabaseModule.createDB(context, keys)
        // read returns every column of the query's first row as strings.
        val read = { sql: String ->
            db.openHelper.writableDatabase.query(sql).use { c -> c.moveToFirst(); List(c.columnCount) { c.getString(it) } }
        }
        assertEquals(listOf("7", "{\"id\": 2}"), read("SELECT account_id, space FROM account"))
        assertEquals(listOf("7", "email", "kim@example.com", "2", "Kim"), read("SELECT * FROM identification"))
        assertEquals(listOf("NO_MESSAGE", "ALARM00", "ALARM01"),
            read("SELECT hide_message_type, keyword_alarm_sound, alarm_sound FROM account_setting"))
        // bot_id and working_type were dropped above, so the expected 0 and office come from the
        // migrations.
        assertEquals(listOf("Kim", "0", "office"), read("SELECT name, bot_id, working_type FROM users"))
        // 45 is the version the migration list ends at, as the comment above the raw edit lists.
        assertEquals(45, db.openHelper.readableDatabase.version)
        db.close()
    }
}
