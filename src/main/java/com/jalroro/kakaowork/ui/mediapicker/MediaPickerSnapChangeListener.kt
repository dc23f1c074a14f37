/*
 * Applies the state of a newly snapped preview page: it stores the 1-based position, and in
 * single-pick mode replaces the picks with that page's path. GIF and video pages hide the editing
 * tools and enable send only if containsGif is true; other pages show the tools and enable send.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

class MediaPickerSnapChangeListener(private val activity: MediaPickerPagerActivity) :
    SnapPagerScrollListener.OnChangeListener {

    override fun onSnapped(position: Int) {
        activity.viewModel.setCurrentPosition(position + 1)
        activity.adapter.snapshot().getOrNull(position)?.let { mediaItem ->
            if (activity.viewModel.allowMultiple.not()) {
                activity.viewModel._pickedMediaList.clear()
                mediaItem.mediaPath?.let {
                    activity.viewModel._pickedMediaList.add(it)
                }
            }

            if (mediaItem.mimeType == "image/gif" || mediaItem.mimeType.startsWith("video/")) {
                activity.dataBinding.editorBottom.visibility = View.INVISIBLE
                activity.sendMenuItem?.isEnabled = activity.containsGif
            } else {
                activity.dataBinding.editorBottom.visibility = View.VISIBLE
                activity.sendMenuItem?.isEnabled = true
            }
        }
    }
}
