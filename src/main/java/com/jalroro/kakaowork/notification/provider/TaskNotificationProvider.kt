/*
 * Posts a system notification for a task-change push on behalf of one account. show loads the
 * account, checks that the push carries task-change data and gets the account's task channel. It
 * posts what createNotification builds only when notification permission is granted.
 * createNotification reads the account setting to choose between the push's localized title and
 * preview or a hidden-message text. It then adds a deep link tagged with the account id and a
 * large icon taken from the sender's avatar or the launcher icon.
 */
package com.jalroro.kakaowork.notification.provider

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.data.source.remote.model.EventPush
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.extension.setupLargeIcon
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.channel.SingleChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class TaskNotificationProvider(
    val appContext: Context,
    val notificationChannelManager: NotificationChannelManager,
    val accountSettingRepository: AccountSettingRepository,
    val accountRepository: AccountRepository,
) {
    /**
     * The manager is created lazily on first use, so it is only obtained once a notification is
     * actually posted.
     */
    private val notificationManager by lazy { NotificationManagerCompat.from(appContext) }

    suspend fun show(
        id: AccountId,
        push: EventPush,
    ) {
        val account = accountRepository.getAccount(id)

        // If no account is stored for the id, this throws IllegalArgumentException with the id in
        // the message.
        requireNotNull(account) {
            "Account is null [${id.value}]"
        }

        val customData = push.customData
        // Any other custom data type throws IllegalArgumentException. Passing the check
        // smart-casts customData, so it can be handed on as tasksChanged.
        require(customData is CustomData.Alert.TasksChanged)
        val channelId = notificationChannelManager.getChannelId(
            account,
            SingleChannel.Task,
            false,
        )

        val isNotificationPermissionsGranted = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        // Without the permission the push is dropped with no notification and no error.
        if (isNotificationPermissionsGranted) {
            notificationManager.notify(
                null,
                push.eventGroupId?.toInt() ?: 0,
                createNotification(
                    context = appContext,
                    channelId = channelId,
                    accountId = account.accountId,
                    eventPush = push,
                    tasksChanged = customData,
                ),
            )
        }
    }

    suspend fun createNotification(
        context: Context,
        channelId: String,
        accountId: AccountId,
        eventPush: EventPush,
        tasksChanged: CustomData.Alert.TasksChanged,
    ): Notification = withContext(Dispatchers.IO) {
        val accountSetting = accountSettingRepository.getAccountSetting(accountId)
        // When this is true, the title is null and the body is a fixed string resource. Otherwise
        // both come from the push.
        val isHideMessage = when {
            accountSetting.hideMessageType == HideMessageType.NO_MESSAGE -> true
            accountSetting.hideMessageType == HideMessageType.NONE -> true
            else -> false
        }

        val titleString: String? = if (isHideMessage) {
            null
        } else if (Locale.getDefault().language == "ko") {
            tasksChanged.title.ko
        } else {
            tasksChanged.title.en
        }

        val bodyString: String = (if (isHideMessage) {
            context.getString(R.string.task_hide_message)
        } else if (Locale.getDefault().language == "ko") {
            tasksChanged.preview.ko
        } else {
            tasksChanged.preview.en
        })!!

        NotificationCompat.Builder(context, channelId).apply {
            setAutoCancel(true)
            setColor(ContextCompat.getColor(context, R.color.accent))
            setSmallIcon(R.drawable.ic_app_noti)
            setStyle(NotificationCompat.BigTextStyle().bigText(bodyString).setBigContentTitle(titleString))
            setContentTitle(titleString)
            setContentText(bodyString)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_MAX)

            // Deep link carries the account id as an extra query parameter
            val link = eventPush.link ?: ""
            // A link with no query gains "?accountId=N", and a link that already has one gains
            // "&accountId=N". For example, with account 7 a link ending in "/tasks" becomes
            // "/tasks?accountId=7", and one ending in "?a=1" becomes "?a=1&accountId=7". An absent
            // link becomes just "?accountId=7".
            val deepLink = link + (if (Uri.parse(link).query == null) "?" else "&") + "accountId=" + accountId.value

            setContentIntent(
                PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(deepLink),
                    ).apply {
                        // Limits the VIEW intent to this app's package, so the deep link resolves
                        // inside this app only.
                        setPackage(context.packageName)
                    },
                    PendingIntent.FLAG_IMMUTABLE
                ),
            )

            val userAvatarUrl = eventPush.sendUserAvatarUrl

            if (userAvatarUrl != null) {
                // When an avatar URL is present, the sender id must also be set, or requireNotNull
                // throws.
                setupLargeIcon(this, context, userAvatarUrl, requireNotNull(eventPush.sendUserId).toLong())
            } else {
                val defaultPadIcon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher)
                val defaultPadIconBitmap = defaultPadIcon?.let {
                    // Draws the launcher drawable onto a bitmap of its intrinsic size. If the
                    // drawable lookup returns null, null is passed as the large icon.
                    val bitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )

                    val canvas = Canvas(bitmap)
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                    bitmap
                }

                setLargeIcon(defaultPadIconBitmap)
            }
        }.build()
    }
}
