/*
 * Feeds paged MediaItems to the picker grid. On each bind it derives each item's checked state and
 * pick order from the view model's pickedMediaList, then hands it to
 * MediaPickerPagerItemViewHolder. The holder gets the view model and the video-play callback.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.databinding.MediaPickerPagerItemBinding
import com.jalroro.kakaowork.ui.mediapicker.viewholder.MediaPickerPagerItemViewHolder
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel

/**
 * Two items count as the same entry when their mediaPath matches; whether they need a redraw is
 * decided by full equality.
 */
val diffCallback = object : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
        oldItem.mediaPath == newItem.mediaPath

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
        oldItem == newItem
}

class MediaPickerPagerAdapter(
    val viewModel: MediaPickerPagerViewModel,
    val onClickVideoPlay: (Int) -> Unit
) : PagingDataAdapter<MediaItem, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, and those rows are left
        // unbound.
        getItem(position)?.let { mediaItem ->
            if (viewModel.pickedMediaList.contains(mediaItem.mediaPath)) {
                mediaItem.isCheckedState = true
                // The order is 1-based: a path stored at index 2 of pickedMediaList shows as 3,
                // and unpicked items get 0.
                mediaItem.selectedOrder =
                    viewModel.pickedMediaList.indexOf(mediaItem.mediaPath) + 1
            } else {
                mediaItem.isCheckedState = false
                mediaItem.selectedOrder = 0
            }
            (holder as MediaPickerPagerItemViewHolder).bind(mediaItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = MediaPickerPagerItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.media_picker_pager_item, parent, false)
        )
        return MediaPickerPagerItemViewHolder(
            viewBinding,
            viewModel,
            onClickVideoPlay
        )
    }
}
