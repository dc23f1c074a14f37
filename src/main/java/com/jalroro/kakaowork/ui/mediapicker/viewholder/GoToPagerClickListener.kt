package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GoToPagerClickListener(
  private val holder: QuickPickerItemViewHolder
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // NO_POSITION means the holder is not bound to an adapter position. Such clicks are
    // ignored.
    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
      holder.goToPager(holder.bindingAdapterPosition)
    }
  }
}
