/*
 * Builds the app's Room database, Nero.db, with SQLCipher encryption under a passphrase from
 * SystemKeyProvider, and registers the schema migrations from version 27 up to 45.
 * DatabaseModule_ProvideNeroDatabaseFactory calls createDB, and the DAO factories take each DAO
 * from the database that factory provides.
 */
package com.jalroro.kakaowork.data.di

import android.content.Context

import androidx.room.Room

import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.migration.Migration27To28
import com.jalroro.kakaowork.data.source.local.database.migration.Migration28To29
import com.jalroro.kakaowork.data.source.local.database.migration.Migration29To30
import com.jalroro.kakaowork.data.source.local.database.migration.Migration30To31
import com.jalroro.kakaowork.data.source.local.database.migration.Migration31To32
import com.jalroro.kakaowork.data.source.local.database.migration.Migration32To33
import com.jalroro.kakaowork.data.source.local.database.migration.Migration33To34
import com.jalroro.kakaowork.data.source.local.database.migration.Migration34To35
import com.jalroro.kakaowork.data.source.local.database.migration.Migration35To36
import com.jalroro.kakaowork.data.source.local.database.migration.Migration36To37
import com.jalroro.kakaowork.data.source.local.database.migration.Migration37To38
import com.jalroro.kakaowork.data.source.local.database.migration.Migration38To39
import com.jalroro.kakaowork.data.source.local.database.migration.Migration39To40
import com.jalroro.kakaowork.data.source.local.database.migration.Migration40To41
import com.jalroro.kakaowork.data.source.local.database.migration.Migration41To42
import com.jalroro.kakaowork.data.source.local.database.migration.Migration42To43
import com.jalroro.kakaowork.data.source.local.database.migration.Migration43To44
import com.jalroro.kakaowork.data.source.local.database.migration.Migration44To45

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

object DatabaseModule {

    /**
     * Each call creates a new builder and a new database object, so a caller that needs one shared
     * instance must keep the one returned.
     */
    @JvmStatic
    fun createDB(context: Context, systemKeyProvider: SystemKeyProvider): NeroDatabase {
        // The passphrase fetched under the pass_phrase key is turned into bytes by SQLCipher and
        // handed to SupportFactory, so every connection Room opens uses that key. A file written
        // under a different key cannot be read with it.
        val factory = SupportFactory(SQLiteDatabase.getBytes(systemKeyProvider.getKey("pass_phrase")))
        // Each migration is built with its own start and end version, and together they form an
        // unbroken chain. A file at version 27 is therefore upgraded step by step through all 18
        // migrations to 45. A new schema version needs its step appended here, or the destructive
        // fallback discards the stored data.
        return Room.databaseBuilder(context, NeroDatabase::class.java, "Nero.db")
            .openHelperFactory(factory)
            .addMigrations(
                Migration27To28(27, 28),
                Migration28To29(28, 29),
                Migration29To30(29, 30),
                Migration30To31(30, 31),
                Migration31To32(31, 32),
                Migration32To33(32, 33),
                Migration33To34(33, 34),
                Migration34To35(34, 35),
                Migration35To36(35, 36),
                Migration36To37(36, 37),
                Migration37To38(37, 38),
                Migration38To39(38, 39),
                Migration39To40(39, 40),
                Migration40To41(40, 41),
                Migration41To42(41, 42),
                Migration42To43(42, 43),
                Migration43To44(43, 44),
                Migration44To45(44, 45),
            )
            .fallbackToDestructiveMigration() // Recreate the database when no migration path exists
            .build()
    }
}
