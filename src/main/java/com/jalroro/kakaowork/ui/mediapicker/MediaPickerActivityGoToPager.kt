/*
 * Launches the media pager at the given position, with a copy of the picked list, the bucket id
 * and the file-type flags taken from the view model.
 */
package com.jalroro.kakaowork.ui.mediapicker

/**
 * Unlike goToEditor, this sends no analytics event, starts from the caller's position and passes
 * false as the second Param argument.
 */
suspend fun MediaPickerActivity.goToPager(position: Int) {
    val allowMultiple = viewModel.uiState.value.allowMultiple
    val from = position
    val bucketId = viewModel.getBucketId()
    val pickedMedias = ArrayList(viewModel.pickedMediaList)
    val fromWorkboard = fromWorkboard
    val fileTypeNormal = viewModel.includeVideo
    val fileTypeGif = viewModel.uiState.value.containGif
    mediaPickerPagerLauncher.launch(
        MediaPickerPagerActivity.Contract.Param(
            allowMultiple,
            false,
            from,
            bucketId,
            pickedMedias,
            fileTypeNormal,
            fromWorkboard,
            fileTypeGif
        )
    )
}
