/*
 * Click action for a grid item: it sends an event asking the picker to open the detail view for
 * that item at its index.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

private class OpenDetailAction(
    private val event: (MediaPickerEvent) -> Unit,
    private val item: MediaItem,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        event.invoke(MediaPickerEvent.OpenDetail(item, index))
    }
}
