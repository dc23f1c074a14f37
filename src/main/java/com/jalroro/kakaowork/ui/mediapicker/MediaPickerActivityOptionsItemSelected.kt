/*
 * Passes the activity and the view model's picked media list to EditedBitmapCacheManager and
 * returns that call's result.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager

suspend fun MediaPickerActivity.convertEditedBitmaps() =
    EditedBitmapCacheManager.convertJpegFileWhenEditedBitmapUri(this, viewModel.pickedMediaList)
