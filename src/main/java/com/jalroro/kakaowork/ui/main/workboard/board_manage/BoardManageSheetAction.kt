/*
 * Parameterless action that either opens the profile-change bottom sheet or starts an image
 * download. It casts first and second to whatever types the chosen branch needs.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.Downloadable
import kotlinx.coroutines.launch

class BoardManageSheetAction(private val classId: Int, private val first: Any, private val second: Any?): () -> Unit {
  override fun invoke() {
    // classId selects which action this instance performs
    when (classId) {
      0 -> {
        val function = first as ((Any) -> Unit)
        // The controller may be null, in which case the safe call below leaves the keyboard as it
        // is.
        val keyboardController = second as SoftwareKeyboardController?
        function(BoardManageBottomSheetEvent.Open(BottomSheetType.ProfileChange))
        keyboardController?.hide()
      }
      else -> {
        val imageDetailActivity = first as ImageDetailActivity
        val downloadable = second as Downloadable
        // The download runs in the activity's lifecycle scope, so it is cancelled once that
        // lifecycle is destroyed.
        imageDetailActivity.lifecycleScope.launch { onClickDownloadBlock(imageDetailActivity, downloadable) }
      }
    }
  }
}
