package com.jalroro.kakaowork.data.source.local.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.jalroro.kakaowork.data.source.local.database.migration.Migration43To44
import com.jalroro.kakaowork.data.source.local.database.migration.Migration44To45
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** A file from before the last two migrations opens through them and passes the schema check of NeroDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeroDatabaseMigrationTest {
    @Test
    fun version43FileMigratesToTheCurrentSchemaKeepingRows() {
        val context = RuntimeEnvironment.getApplication()
        val name = "migration-test.db"
        Room.databaseBuilder(context, NeroDatabase::class.java, name).build().apply {
            openHelper.writableDatabase
            close()
        }
        // Take the file back to version 43: without the columns that 43 to 44 and 44 to 45 add.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { raw ->
            listOf("users" to "bot_id", "users" to "working_type", "space_property" to "kwchatbot_enable",
                "space_property" to "custom_work_status_enable", "space_property" to "file_upload_mode")
                .forEach { (table, column) -> raw.execSQL("ALTER TABLE `$table` DROP COLUMN `$column`") }
            raw.execSQL("INSERT INTO users (user_id, space_id, name, display_name, is_bot, role_type) VALUES (1, 2, 'Kim', 'Kim', 0, 'member')")
            raw.version = 43
        }

        val db = Room.databaseBuilder(context, NeroDatabase::class.java, name)
            .addMigrations(Migration43To44(43, 44), Migration44To45(44, 45))
            .build()
        db.openHelper.writableDatabase.query("SELECT name, bot_id, working_type FROM users").use {
            it.moveToFirst()
            assertEquals(listOf("Kim", "0", "office"), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
        assertEquals(45, db.openHelper.readableDatabase.version)
        db.close()
    }
}
