/*
 * Passes the Uris from an activity result straight to the activity's view model as added
 * attachments, with no conversion.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class NewPostActivityUriResultCallback(val activity: NewPostActivity) : ActivityResultCallback<List<Uri>> {

    override fun onActivityResult(result: List<Uri>) {
        activity.viewModel.onAttachmentAdded(result)
    }
}
