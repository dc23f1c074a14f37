package com.jalroro.kakaowork.internal

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.hilt.android.EntryPointAccessors

/**
 * Applies the theme the user picked and tells whether a context currently draws dark.
 */
object DarkModeUtil {
    enum class DarkModeStateType { YES, NO }

    val preferenceProvider: PreferenceProvider by lazy {
        EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java)
            .getPreferenceProvider()
    }

    /**
     * SYSTEM follows the device setting; LIGHT and DARK fix the mode for every activity.
     */
    fun settingState(type: ThemeType) {
        AppCompatDelegate.setDefaultNightMode(
            when (type) {
                ThemeType.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ThemeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
    }

    /**
     * Read from the context's configuration, so it reflects the mode that context was created with.
     */
    fun getState(context: Context): DarkModeStateType {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) DarkModeStateType.YES else DarkModeStateType.NO
    }
}
