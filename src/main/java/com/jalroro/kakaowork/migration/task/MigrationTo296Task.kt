/*
 * Removes one retired notification channel by id so it disappears from the app's notification
 * settings; on platforms without channels the compat call does nothing.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.jalroro.kakaowork.migration.MigrationTask

class MigrationTo296Task : MigrationTask() {
    override fun versionCode() = 296

    override fun migrate(appContext: Context) {
        // delete old channel id
        NotificationManagerCompat.from(appContext)
            .deleteNotificationChannel("channel_id_system_message")
    }
}
