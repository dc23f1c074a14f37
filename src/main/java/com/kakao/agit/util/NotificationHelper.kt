package com.kakao.agit.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.jalroro.kakaowork.R
import com.kakao.agit.preference.AppPreference
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * The workboard's notification channels. Agit.init renews them once on Android O and later while the stored
 * "push_channel_version" is below CHANNEL_VERSION: each old channel is deleted (NotificationChannelConsumer), then
 * the current one is made and the version stored (NotificationChannelCompletion).
 */
class NotificationHelper(context: Context) {
    val contextRef = WeakReference(context)

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannels() {
        val context = contextRef.get() ?: return
        getNotificationManager(context).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.main_tab_workboard), NotificationManager.IMPORTANCE_DEFAULT))
        AppPreference.getInstance().preferences.edit().putInt("push_channel_version", CHANNEL_VERSION).apply()
    }

    companion object {
        const val CHANNEL_ID = "agit_push"
        const val CHANNEL_VERSION = 4

        @JvmStatic
        fun getNotificationManager(context: Context?): NotificationManager =
            context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}

/** Deletes an old channel. */
class NotificationChannelConsumer(private val manager: NotificationManager) : Consumer<NotificationChannel> {
    override fun accept(channel: NotificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.deleteNotificationChannel(channel.id)
    }
}

/** Makes the current channel once the old ones are gone. */
class NotificationChannelCompletion(private val helper: NotificationHelper) : Action {
    override fun run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) helper.createChannels()
    }
}
