/*
 * Logs an analytics event, then launches the media pager with a snapshot of the view model's
 * state, passing true as the second Param argument where goToPager passes false.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.common.util.Analytics

suspend fun MediaPickerActivity.goToEditor() {
    Analytics.event("전체보기_사진", "사진편집 클릭", null)
    val allowMultiple = viewModel.uiState.value.allowMultiple
    // Starts on the last picked item; with one or no picked items this gives 0, and three picked
    // items give index 2.
    val from = if (viewModel.pickedMediaList.size - 1 > 0) viewModel.pickedMediaList.size - 1 else 0
    val bucketId = viewModel.getBucketId()
    // Copies the picked list, so later changes in the view model do not alter the launched
    // parameters.
    val pickedMedias = ArrayList(viewModel.pickedMediaList)
    val fromWorkboard = fromWorkboard
    val fileTypeNormal = viewModel.includeVideo
    val fileTypeGif = viewModel.uiState.value.containGif
    mediaPickerPagerLauncher.launch(
        MediaPickerPagerActivity.Contract.Param(
            allowMultiple,
            true,
            from,
            bucketId,
            pickedMedias,
            fileTypeNormal,
            fromWorkboard,
            fileTypeGif
        )
    )
}
