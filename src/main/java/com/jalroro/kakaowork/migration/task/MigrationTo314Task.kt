/*
 * Deletes every notification channel group and channel the app has registered; below API 26 all
 * four lists are empty and nothing happens.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.jalroro.kakaowork.migration.MigrationTask

class MigrationTo314Task : MigrationTask() {
    override fun versionCode() = 314

    override fun migrate(appContext: Context) {
        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(appContext)
        // Remove every channel group and channel, first through the compat lists, then through the platform lists
        for (groupCompat in notificationManager.notificationChannelGroupsCompat) {
            // Deleting a group also deletes the channels inside it, so the channel loops that
            // follow may see fewer entries.
            notificationManager.deleteNotificationChannelGroup(groupCompat.id)
        }
        for (channelCompat in notificationManager.notificationChannelsCompat) {
            notificationManager.deleteNotificationChannel(channelCompat.id)
        }
        // Each getter asks the system again, so these lists already reflect the deletions made
        // above.
        for (group in notificationManager.notificationChannelGroups) {
            notificationManager.deleteNotificationChannelGroup(group.id)
        }
        for (channel in notificationManager.notificationChannels) {
            notificationManager.deleteNotificationChannel(channel.id)
        }
    }
}
