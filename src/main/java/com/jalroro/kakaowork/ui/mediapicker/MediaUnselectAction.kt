/*
 * Handles deselection in the media picker. When clearSaved is true, it only clears the view
 * model's saved data. Otherwise it logs a deselect analytics event, drops any cached edit for
 * mediaId, removes the item from the picked list and refreshes the picked count.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager

class MediaUnselectAction(val clearSaved: Boolean,
    val activity: MediaPickerActivity, val mediaId: String) : () -> Any? {
  override fun invoke(): Any? {
    if (clearSaved) {
      activity.viewModel.saveDataClear()
    } else {
      Analytics.event("전체보기_사진", "사진선택 클릭", mapOf("select" to false))
      EditedBitmapCacheManager.removeEdit(mediaId)
      activity.viewModel.pickedMediaItemRemove(mediaId)
      activity.viewModel.pickedMediaCountChange()
    }
    return Unit
  }
}
