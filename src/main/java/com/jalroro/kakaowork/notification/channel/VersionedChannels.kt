package com.jalroro.kakaowork.notification.channel

import android.app.Notification
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.getSoundId
import com.jalroro.kakaowork.internal.getUri

/**
 * 표준 Notification Channel.
 *
 * [name]에 따라 [VersionedChannels.scheme]과 [VersionedChannels.version]을 내부적으로 이용한다.
 * scheme은 [VersionedChannels.scheme]을, authority는 [name]을 쓰고, version은 쿼리로 [VersionedChannels.version]이 들어가도록 한다.
 *
 * ```
 * notification://[name]/[account-id]/[conversation-id]?version=[version]
 * ```
 */
sealed class VersionedChannels(
    val name: String,
    val channelName: Int,
    val description: Int?,
    val showBadge: Boolean,
    val importance: Int,
) {

    /**
     * Format string taking the account id. deleteChannel filters groups by this same pattern.
     */
    val groupId = "group_channel_id_%d"
    val version = "version"
    val scheme = "notification"

    companion object {
        /**
         * group, channel과 관련됨 설정을 반영한 notification channel을 생성한다.
         *
         * 알림음이 없으면 소리 없이 생성한다.
         *
         * @param context Context
         * @param channelId channel id
         * @param groupId group id
         * @param channelName channel name
         * @param vibrationEnabled 진동여부
         * @param showBadge badge를 표시할지 여부
         * @param alarmSound 알림음
         * @param importance 중요도
         * @param description 설명
         * @return NotificationChannelCompat
         */
        @JvmStatic
        fun createNotificationChannel(
            context: Context,
            channelId: String,
            groupId: String,
            channelName: String,
            vibrationEnabled: Boolean,
            showBadge: Boolean,
            alarmSound: AlarmSounds,
            importance: Int,
            description: String?,
        ): NotificationChannelCompat {
            val builder = NotificationChannelCompat.Builder(channelId, importance)
                .setGroup(groupId)
                .setName(channelName)
                .setVibrationEnabled(vibrationEnabled)
                .setShowBadge(showBadge)
                .setDescription(description)
            // A sound id of 0 or less means silent, so the sound is cleared explicitly instead of
            // leaving the builder's default.
            if (alarmSound.getSoundId() > 0) {
                builder.setSound(alarmSound.getUri(context), Notification.AUDIO_ATTRIBUTES_DEFAULT)
            } else {
                builder.setSound(null, null)
            }
            return builder.build()
        }
    }

    /**
     * version을 1 증가시킨다.
     *
     * [uri]의 쿼리에서 [version]과 일치하는 값을 얻을 수 없으면 0으로 지정한다.
     * 버전을 올린 uri를 문자열로 반환한다.
     *
     * @param uri uri (Uri.toString())
     * @return 버전을 증가시킨 uri (Uri.toString())
     */
    fun versionUp(uri: String): String {
        // A missing version counts as "0", so the first bump yields 1. A non-numeric value makes
        // toInt throw NumberFormatException.
        val old = Uri.parse(uri).getQueryParameter(version) ?: "0"
        return Uri.parse(uri.split("?").first())
            .buildUpon()
            .appendQueryParameter(version, (old.toInt() + 1).toString())
            .toString()
    }
}
