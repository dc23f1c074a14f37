/*
 * Defines the media picker's events as a sealed set, so a when over them can be exhaustive without
 * an else branch.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

sealed interface MediaPickerEvent {
    class RemoveItem(val path: String?): MediaPickerEvent
    class UnSelected(val path: String): MediaPickerEvent
    object MoreChooseMedia : MediaPickerEvent
    object OpenCamera : MediaPickerEvent
    class OpenDetail(val item: MediaItem, val position: Int): MediaPickerEvent
    object MoveToPermissionSetting: MediaPickerEvent
    class AddItem(val path: String?): MediaPickerEvent
    /**
     * A plain class with no fields, so every instance is distinct and equality is by reference.
     */
    class CancelEdit(): MediaPickerEvent
}
