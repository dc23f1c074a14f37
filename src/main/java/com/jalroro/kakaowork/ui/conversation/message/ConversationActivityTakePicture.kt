/*
 * Saves a camera picture, appends its URI string to the picked media, opens the media pager over
 * the whole list, then refreshes the media keyboard.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import java.io.File

internal suspend fun ConversationActivity.attachCameraPicture(imageFile: File) {
    // If saving returns null, the function stops here and leaves the picked list untouched.
    val uri = FileUtil.saveCameraImage(this, imageFile) ?: return

    sendViewModel.pickedMediaList.let { it.value = it.value + uri.toString() }

    mediaPickerPagerLauncher.launch(
        MediaPickerPagerActivity.Contract.Param(
            true,
            false,
            0,
            Long.MIN_VALUE,
            sendViewModel.pickedMediaList.value,
            true
        )
    )

    mediaKeyboardViewController.refresh()
}
