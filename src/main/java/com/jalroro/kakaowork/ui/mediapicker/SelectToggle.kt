/*
 * Toggle action for an item's selection mark. If the item is already selected, it sends a remove
 * event for its media path; otherwise it sends an add event.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

private class SelectToggle(
    private val event: (MediaPickerEvent) -> Unit,
    private val item: MediaItem
) : (Boolean) -> Unit {
    override fun invoke(alreadySelected: Boolean) {
        val path = item.mediaPath ?: ""
        if (alreadySelected)
            event.invoke(MediaPickerEvent.RemoveItem(path))
        else
            event.invoke(MediaPickerEvent.AddItem(path))
    }
}
