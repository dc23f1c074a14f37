/*
 * Renders MediaPickerScreen with the activity's view model and sends UI events to the given
 * handler.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composable

@Composable
fun MediaPickerContent(
    activity: MediaPickerActivity,
    eventHandler: (MediaPickerEvent) -> Unit,
) {
    MediaPickerScreen(activity.viewModel, eventHandler)
}
