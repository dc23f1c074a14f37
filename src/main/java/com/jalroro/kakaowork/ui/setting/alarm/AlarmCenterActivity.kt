/*
 * Shows a settings screen with one on/off switch and one picker row per push type, reading both
 * values from preference flows and writing user changes straight back into the preferences.
 * onCreate collects the view model's two flows as Compose state and passes them to
 * AlarmCenterScreen. Until the first emission, the type is ALARM_ALL and the switch is false. The
 * screen reports taps as AlarmCenterEvent values to eventHandler, which sets the matching
 * preference. The screen changes only when the preference flows emit again.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.ScrollState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.SettingPickerItem
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlarmCenterActivity : Hilt_AlarmCenterActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      KwTheme {
        KwScaffold(
          titleRes = R.string.alarm_center_feature_title, onClickBack = { finish() }
        ) { scrollState ->
          val pushType by viewModel.alarmCenterPushType.collectAsStateWithLifecycle(AlarmCenterPushType.ALARM_ALL)
          // Until the preference flow emits, enabled is false, so every picker row starts
          // disabled.
          val enabled by viewModel.alarmCenterPushEnabled.collectAsStateWithLifecycle(false)
          AlarmCenterScreen(scrollState, pushType, enabled, eventHandler)
        }
      }
    }
  }

  @Composable
  fun AlarmCenterScreen(
    scrollState: ScrollState,
    type: AlarmCenterPushType,
    enabled: Boolean,
    eventHandler: (AlarmCenterEvent) -> Unit,
  ) {
    Column(
      modifier = Modifier.verticalScroll(scrollState),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      SettingSwitch(
        title = stringResource(R.string.alarm_center_feature_title),
        checked = enabled
      ) { eventHandler(AlarmCenterEvent.Enabled(it)) }

      for (option in AlarmCenterPushType.entries) {
        // Only ALARM_ALL has its own label; every other entry uses the type_02 text.
        val text = when (option) {
          AlarmCenterPushType.ALARM_ALL -> stringResource(R.string.alarm_center_feature_type_01)
          else -> stringResource(R.string.alarm_center_feature_type_02)
        }
        // Rows respond only while the switch is on, and the row equal to the current type is shown
        // selected.
        SettingPickerItem(text, selected = type == option, enabled) {
          eventHandler(AlarmCenterEvent.Picked(option))
        }
      }
    }
  }

  sealed interface AlarmCenterEvent {
    data class Picked(val type: AlarmCenterPushType) : AlarmCenterEvent
    data class Enabled(val enabled: Boolean) : AlarmCenterEvent
  }

  private val viewModel: AlarmCenterViewModel by viewModels()
  /**
   * Writes the preference and keeps no local state, so a tap shows on screen only after the
   * corresponding flow emits the new value.
   */
  val eventHandler: (AlarmCenterEvent) -> Unit = {
    when (it) {
      is AlarmCenterEvent.Picked -> {
        viewModel.preferenceProvider.alarmCenterPushType.set(it.type)
      }

      is AlarmCenterEvent.Enabled -> {
        viewModel.preferenceProvider.alarmCenterPushEnabled.set(it.enabled)
      }
    }
  }
}
