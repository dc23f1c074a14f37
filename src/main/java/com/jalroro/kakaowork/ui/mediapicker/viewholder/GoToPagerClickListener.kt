package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.view.View

class GoToPagerClickListener(
  private val holder: QuickPickerItemViewHolder
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to an adapter position. Such
    // clicks are ignored.
    if (holder.bindingAdapterPosition != -1) {
      holder.goToPager(holder.bindingAdapterPosition)
    }
  }
}
