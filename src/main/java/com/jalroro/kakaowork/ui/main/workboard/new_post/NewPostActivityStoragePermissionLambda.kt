package com.jalroro.kakaowork.ui.main.workboard.new_post

class NewPostActivityStoragePermissionLambda(val activity: NewPostActivity) : () -> Any? {

    override fun invoke(): Any? {
        // The media picker action with kind 0 is the launcher's input. The picker is not started
        // directly here.
        activity.requestStoragePermissionLauncher.launch(NewPostActivityMediaPickerLambda(activity, 0))
        return Unit
    }
}
