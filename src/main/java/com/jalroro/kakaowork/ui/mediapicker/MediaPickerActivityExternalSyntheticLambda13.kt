/*
 * Runs one of three callbacks on a captured target, chosen by classId. Case 0 creates a temp file
 * in the media picker, case 1 releases an image viewer's gatekeeper, and any other id sends a back
 * event to an event callback.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.os.Build
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageEvent

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda13(val target: Any?, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        val activity = target as MediaPickerActivity
        // On Android 10 (API 29) and later, the file is created at once. On older versions, the
        // write-storage permission launcher runs first, with createTempFile passed as its
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          activity.createTempFile()
        } else {
          activity.requestWriteStoragePermissionLauncher.launch { activity.createTempFile() }
        }
        return Unit
      }
      1 -> {
        (target as ImageDetailActivity).gatekeeper.leaveUnlocked()
        return Unit
      }
      else -> {
        (target as (BoardManageEvent) -> Unit)(BoardManageEvent.Back)
        return Unit
      }
    }
  }
}
