/*
 * Holds the media picker's three option flags, each enabled by default.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewmodel

data class MediaPickerUiState(
        val useCamera: Boolean = true,
        val allowMultiple: Boolean = true,
        val containGif: Boolean = true
)
