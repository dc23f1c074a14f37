/*
 * Receives the media picker's result as strings, parses each one into a Uri and passes the list to
 * the view model. A null result is passed on as null.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel

class NewPostActivityMediaResultCallback(val activity: NewPostActivity) : ActivityResultCallback<List<String>?> {

    override fun onActivityResult(result: List<String>?) {
        val viewModel: BoardEditTextViewModel = activity.viewModel
        viewModel.onAttachmentAdded(result?.map { Uri.parse(it) })
    }
}
