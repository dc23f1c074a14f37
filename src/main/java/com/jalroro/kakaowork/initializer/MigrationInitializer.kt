/*
 * Runs pending app migrations at startup and then records the current version code. It reads the
 * last stored version from device preferences and runs each listed task whose version code is
 * above that. Other initializers, such as VideoRoomInitializer, list it as a dependency so that
 * migration finishes before they start.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import androidx.core.content.edit
import androidx.startup.Initializer
import com.jalroro.kakaowork.migration.AppMigration
import com.jalroro.kakaowork.tool.ReleaseTimberTree
import timber.log.Timber

class MigrationInitializer : Initializer<Unit> {

    override fun create(context: Context) {

        Timber.plant(ReleaseTimberTree())

        val tasks = AppMigration.migrations
        val prefs = context.getSharedPreferences("com.jalroro.kakaowork.device", Context.MODE_PRIVATE)
        AppMigration(context, prefs).apply {

            // -1 means no version was ever stored, as on a fresh install, so no migration runs.
            val oldVersion = prefs.getInt("app_version", -1)
            // 493 is the version code of this build
            if (oldVersion > 0 && oldVersion != 493) {

                Timber.d("app migration start")

                tasks.forEach { task ->
                    val newVersion = task.versionCode()
                    // The stored version is read again for each task. After a success it has moved
                    // up, so a task at or below it is skipped: with 350 stored, only tasks above
                    // 350 run.
                    if (prefs.getInt("app_version", -1) < newVersion) {
                        try {
                            Timber.d("app migration $newVersion start")
                            task.migrate(appContext)
                            prefs.edit {putInt("app_version", newVersion) }
                            Timber.d("app migration $newVersion end")
                        } catch (e: Throwable) {
                            // A failed task leaves the stored version unchanged, and later tasks
                            // still run.
                            Timber.e(e)
                        }
                    }
                }

                Timber.d("app migration end")
            }
        }

        // This write always happens, so a task that failed is not retried on the next launch.
        prefs.edit {putInt("app_version", 493) }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
