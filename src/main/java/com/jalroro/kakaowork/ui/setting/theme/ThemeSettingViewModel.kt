/*
 * Holds the theme choice for the theme settings screen. It reads the stored theme once when built
 * and exposes it as LiveData. Each change applies the mode through DarkModeUtil, saves it to the
 * preference, then publishes it to observers.
 */
package com.jalroro.kakaowork.ui.setting.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceEnum
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.internal.DarkModeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ThemeSettingViewModel @Inject constructor(
    preferenceProvider: PreferenceProvider,
) : ViewModel() {

    private val prefThemeType: NeroPreference<ThemeType> = preferenceProvider.themeType

    /**
     * The preference must be a NeroPreferenceEnum, or this cast throws when the view model is
     * created.
     */
    private val _currentTheme = MutableLiveData((prefThemeType as NeroPreferenceEnum<ThemeType>).entry)
    val currentTheme: LiveData<ThemeType> = _currentTheme

    fun changeTheme(type: ThemeType) {
        DarkModeUtil.settingState(type)
        prefThemeType.set(type)
        _currentTheme.postValue(type)
    }
}
