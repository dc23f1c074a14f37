/*
 * Deletes two old preference files and one old database; the returned results are ignored, so a
 * missing target is simply skipped.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context

import com.jalroro.kakaowork.migration.MigrationTask

class MigrationTo280Task : MigrationTask() {
    override fun versionCode() = 280

    override fun migrate(appContext: Context) {
        appContext.deleteSharedPreferences("com.jalroro.kakaowork.account")
        appContext.deleteSharedPreferences("com.jalroro.kakaowork.account.encrypted")
        appContext.deleteDatabase("Nero.db")
    }
}
