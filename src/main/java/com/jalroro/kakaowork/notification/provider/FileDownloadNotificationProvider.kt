/*
 * Posts a "download complete" notification for a saved file, which opens the file when tapped.
 * show posts only if the notification permission is granted; it builds the notification through
 * fileDownloadNotification, which asks the account repository for the current account and uses
 * that account's silent channel. The notification is tagged with the URI path and always uses id
 * 0, so each path has one slot and downloading the same path again replaces the earlier
 * notification.
 */
package com.jalroro.kakaowork.notification.provider

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.channel.SingleChannel

class FileDownloadNotificationProvider(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val notificationChannelManager: NotificationChannelManager
) {
    /**
     * Created on first use, so constructing the provider does no notification-manager lookup.
     */
    private val notificationManager by lazy {
        NotificationManagerCompat.from(context)
    }

    suspend fun show(uri: Uri, fileName: String) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The file path is used as the notification tag
            val tag = uri.path
            val notification = fileDownloadNotification(context, uri, fileName)
            notificationManager.notify(tag, 0, notification)
        }
    }

    private suspend fun fileDownloadNotification(
        context: Context,
        uri: Uri,
        fileName: String
    ): Notification {
        val intent = PendingIntent.getActivity(
            context,
            uri.hashCode(),
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*"),
            PendingIntent.FLAG_IMMUTABLE
        )

        val account = accountRepository.getCurrentAccount()
        val channelId = notificationChannelManager.getChannelId(account, SingleChannel.Silent, false)
        // Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.accent))
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(fileName)
            .setContentText(context.getString(R.string.toast_download_complete))
            .setContentIntent(intent)
            .build()

        return notification
    }
}
