/*
 * Keeps the app context and an optional device preferences handle, and publishes one shared
 * registry of migration tasks ordered by target version.
 */
package com.jalroro.kakaowork.migration

import android.content.Context
import android.content.SharedPreferences

import com.jalroro.kakaowork.migration.task.MigrationTo280Task
import com.jalroro.kakaowork.migration.task.MigrationTo296Task
import com.jalroro.kakaowork.migration.task.MigrationTo302Task
import com.jalroro.kakaowork.migration.task.MigrationTo314Task
import com.jalroro.kakaowork.migration.task.MigrationTo316Task
import com.jalroro.kakaowork.migration.task.MigrationTo334Task
import com.jalroro.kakaowork.migration.task.MigrationTo350Task
import com.jalroro.kakaowork.migration.task.MigrationTo411Task

class AppMigration(
    val appContext: Context,
    val devicePref: SharedPreferences?
) {
    /**
     * The list is built once, on first use of the companion. sortedBy keeps it ascending whatever
     * the listing order, and equal codes would stay in listing order because the sort is stable.
     */
    companion object {
        // All migration tasks, ordered by the app version they migrate to
        @JvmField
        val migrations = listOf(
            MigrationTo280Task(),
            MigrationTo296Task(),
            MigrationTo302Task(),
            MigrationTo314Task(),
            MigrationTo316Task(),
            MigrationTo334Task(),
            MigrationTo350Task(),
            MigrationTo411Task(),
        ).sortedBy { it.versionCode() }
    }
}
