package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity

class NewPostAddMediaAction(val activity: NewPostActivity) : () -> Any? {

    override fun invoke(): Any? {
        // Opening the media picker is the launcher's input, run once the permission is granted. The
        // picker is not started directly here.
        activity.requestStoragePermissionLauncher.launch {
            activity.mediaPickerLauncher.launch(
                MediaPickerActivity.Contract.Param(allowMultiple = true, includeVideo = true, fromWorkboard = true)
            )
        }
        return Unit
    }
}
