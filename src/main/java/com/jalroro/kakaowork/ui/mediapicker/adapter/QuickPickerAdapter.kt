/*
 * Binds paged media items into quick-picker thumbnails that reflect the view model's picked list.
 * For each bound position, the item's checked flag and pick order are recomputed from
 * viewModel.pickedMediaList before the holder renders them. The thumbnail is loaded through Glide,
 * a label shows GIF or a video duration, and an edited badge follows EditedBitmapCacheManager.
 * Tapping the row opens the pager; tapping the pick area goes to PickClickListener.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.databinding.QuickPickerPagerItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewholder.QuickPickerItemViewHolder
import com.jalroro.kakaowork.ui.mediapicker.viewholder.PickClickListener
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel

class QuickPickerAdapter(val viewModel: MediaPickerPagerViewModel, val goToPager: (position: Int) -> Unit) :
    PagingDataAdapter<MediaItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast throws if another holder type arrives; onCreateViewHolder only creates
        // QuickPickerItemViewHolder.
        holder as QuickPickerItemViewHolder
        // getItem returns null for a paging placeholder, and then nothing is bound.
        val item: MediaItem? = getItem(position)
        item?.let {
            // Sync the checked state and the pick order with the picked list
            if (viewModel.pickedMediaList.contains(it.mediaPath)) {
                it.isCheckedState = true
                // Order is one-based, so the first path in the picked list shows 1.
                it.selectedOrder = viewModel.pickedMediaList.indexOf(it.mediaPath) + 1
            } else {
                it.isCheckedState = false
                it.selectedOrder = 0
            }
            holder.settingViewState(it)

            with(holder.viewBinding) {
                (Glide.with(previewPickMedia) as GlideRequests).load(it.mediaPath ?: "").frame().into(previewPickMedia)

                if (it.mimeType == "image/gif") {
                    tvTypeLabel.visibility = View.VISIBLE
                    tvTypeLabel.text = "GIF"
                } else if (it.mimeType.startsWith("video")) {
                    tvTypeLabel.visibility = View.VISIBLE
                    val duration = it.duration
                    // Duration is treated as whole seconds, e.g. 3725 gives 01:02:05, while 125
                    // gives 2:05.
                    val hours = duration / 3600
                    val minutes = duration % 3600 / 60
                    val seconds = duration % 60
                    tvTypeLabel.text = if (hours > 0) {
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        String.format("%d:%02d", minutes, seconds)
                    }
                } else {
                    tvTypeLabel.visibility = View.GONE
                }

                ivEdited.visibility =
                    if (EditedBitmapCacheManager.getEditedImageCheck(it.mediaPath ?: "")) View.VISIBLE else View.GONE

                // The position is read when clicked, not when bound, so it stays current after
                // items shift.
                root.setOnClickListener { _ -> goToPager(holder.bindingAdapterPosition) }
                llPickMedia.setOnClickListener(PickClickListener(it, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuickPickerItemViewHolder(
            QuickPickerPagerItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), viewModel, goToPager
        )
    }
}
