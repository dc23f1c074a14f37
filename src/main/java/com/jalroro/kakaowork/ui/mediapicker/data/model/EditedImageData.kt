/*
 * Pairs an image path with a float degree value starting at 0.
 */
package com.jalroro.kakaowork.ui.mediapicker.data.model

class EditedImageData(
    val imagePath: String
) {
    var degree = 0f
}
