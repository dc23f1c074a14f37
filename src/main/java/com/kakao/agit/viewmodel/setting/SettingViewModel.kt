package com.kakao.agit.viewmodel.setting

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R
import com.kakao.agit.activity.SettingViewModelArgs
import com.kakao.agit.viewmodel.BaseViewModel
import io.reactivex.subjects.PublishSubject

/**
 * SettingActivity's list: the workboard's notifications, its pass code lock and its feed preference, each a switch
 * kept in SettingPreference's file ("agit.setting"). refresh() tells the list to show them anew.
 */
class SettingViewModel(val application: Application, args: SettingViewModelArgs) : BaseViewModel() {
    private val preferences = application.getSharedPreferences("agit.setting", Context.MODE_PRIVATE)

    /** One switch row: its title, its summary, and its value under [key]. */
    inner class SettingItem(@StringRes val title: Int, @StringRes val summary: Int, private val key: String, default: Boolean) {
        @JvmField
        var checked: Boolean = preferences.getBoolean(key, default)

        /** For the notifications row: whether the phone's settings let the app notify at all. */
        @JvmField
        var systemEnabled: Boolean = true

        fun setChecked(value: Boolean) {
            checked = value
            preferences.edit().putBoolean(key, value).apply()
        }
    }

    @JvmField
    val notificationItem = SettingItem(R.string.workboard_setting_notification, R.string.workboard_setting_notification_system_off, "notification", true)

    @JvmField
    val passLockItem = SettingItem(R.string.workboard_title_for_passlock_set_activity, R.string.workboard_summary_for_passlock, "pass_lock", false)

    @JvmField
    val preferenceItem = SettingItem(R.string.workboard_setting_feed_preference, R.string.workboard_setting_feed_preference_summary, "feed_preference", true)

    val items: List<SettingItem> = listOf(notificationItem, passLockItem, preferenceItem)

    /** Emits when the rows are to be shown anew. */
    @JvmField
    val refreshSubject: PublishSubject<Any> = PublishSubject.create()

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
