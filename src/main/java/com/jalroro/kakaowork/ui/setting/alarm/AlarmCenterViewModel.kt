/*
 * Exposes the alarm-center preferences to the screen as flows, one for the switch and one for the
 * push type. The provider stays public so the activity's event handler can write new values
 * through it directly.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class AlarmCenterViewModel @Inject constructor(
  val preferenceProvider: PreferenceProvider,
) : ViewModel() {

  val alarmCenterPushEnabled: Flow<Boolean> = preferenceProvider.alarmCenterPushEnabled.asFlow()
  val alarmCenterPushType: Flow<AlarmCenterPushType> = preferenceProvider.alarmCenterPushType.asFlow()
}
