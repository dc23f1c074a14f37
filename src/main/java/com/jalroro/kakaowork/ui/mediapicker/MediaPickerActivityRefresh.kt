/*
 * Sends the current bucket id back into the view model's _bucketId flow with tryEmit, which does
 * not suspend.
 */
package com.jalroro.kakaowork.ui.mediapicker

suspend fun MediaPickerActivity.refresh() {
    viewModel._bucketId.tryEmit(viewModel.getBucketId())
}
