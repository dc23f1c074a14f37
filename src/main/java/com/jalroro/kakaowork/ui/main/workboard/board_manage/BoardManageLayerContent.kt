/*
 * Composable function object that renders one of two layers. Its inputs are held as untyped first
 * and second values and cast only when it composes.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.ui.conversation.setting.AgitSettingBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel

class BoardManageLayerContent(private val first: Any, private val second: Any, private val function: ((Any) -> Unit), private val classId: Int): @Composable () -> Unit {
  @Override
  @Composable
  override fun invoke() {
    // classId selects which content this instance renders
    when (classId) {
      // With classId 0, first and second must both be Strings, otherwise the cast throws
      // ClassCastException during composition.
      0 -> CoverLayer(first as String, second as String, function)
      else -> {
        // Otherwise first must be the settings dialog fragment and second its view model, because
        // AgitSettingScreen is called as a member of that fragment.
        val agitSettingBottomSheetDialogFragment = first as AgitSettingBottomSheetDialogFragment
        agitSettingBottomSheetDialogFragment.AgitSettingScreen(second as AgitSettingBottomSheetViewModel, function)
      }
    }
  }
}
