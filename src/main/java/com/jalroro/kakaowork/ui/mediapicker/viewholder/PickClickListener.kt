/*
 * Toggles whether one media item is picked when its picker cell is tapped. The path string is the
 * key throughout: the view model's picked list holds paths in pick order, and the item's checked
 * flag and order number are kept in line with that list. An item that is checked and already has a
 * cached edit is not unpicked; its path is posted for edit cancellation instead. After each toggle
 * the holder redraws the cell and the picked list is posted to observers.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager

class PickClickListener(
  private val item: MediaItem,
  private val holder: QuickPickerItemViewHolder,
) : View.OnClickListener {

  override fun onClick(v: View) {

    // Items without a path are ignored entirely.
    item.mediaPath?.let {
      if (item.isCheckedState) {
        val isAlreadyEdited =
          EditedBitmapCacheManager.getEditedImageCheck(it)
        if (isAlreadyEdited) {
          holder.mediaPickerPagerViewModel._cancelEdit.postValue(it)
        } else {
          Analytics.event("채팅방", "사진선택 클릭", mapOf("select" to false))

          // Removal is by path, so any later picks shift down one position in the list.
          holder.mediaPickerPagerViewModel._pickedMediaList.remove(it)
          holder.mediaPickerPagerViewModel.notifyItemChange()

          item.isCheckedState = false
          // Since the item was just unchecked, this always yields 0.
          item.selectedOrder = if (item.isCheckedState) holder.mediaPickerPagerViewModel.pickedMediaList.size else 0
        }
      } else {
        // When the limit is hit the item stays unchecked and the list is unchanged.
        if (holder.mediaPickerPagerViewModel.pickedMediaList.size >= MediaPickerActivity.MAX_MEDIA_COUNT) {
          Toast.makeText(v.context, R.string.alert_msg_max_media, Toast.LENGTH_SHORT).show()
        } else {
          Analytics.event("채팅방", "사진선택 클릭", mapOf("select" to true))

          holder.mediaPickerPagerViewModel._pickedMediaList.add(it)

          item.isCheckedState = true
        }
        // A new pick gets the list size after adding, e.g. the third path added gets 3; a rejected
        // pick gets 0.
        item.selectedOrder = if (item.isCheckedState) holder.mediaPickerPagerViewModel.pickedMediaList.size else 0
      }
      holder.settingViewState(item)

      holder.mediaPickerPagerViewModel.apply {
        // Posts the same mutable list instance the listener just changed.
        _pickedMediaListLiveData.postValue(_pickedMediaList)
      }
    }
  }
}
