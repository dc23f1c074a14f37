/*
 * Holds an item width, a changed mask, a media list and an event callback, and replays them into
 * RecentPhotoVideo each time this (Composer, Int) function runs.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

class RecentPhotoVideoContent(
    val itemWidth: Dp,
    val changed: Int,
    val medias: List<AttachmentDto>,
    val event: (BoardSideUiEvent) -> Unit
) : kotlin.Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The arguments go in this order: width, the mask with its lowest bit set, composer,
        // medias, event.
        RecentPhotoVideo(
            itemWidth,
            updateChangedFlags(changed or 0b0001),
            p1,
            medias,
            event
        )
    }
}
