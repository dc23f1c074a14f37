/*
 * Casts an activity result to a list of URIs and passes it to the post detail editor's view model
 * as newly added attachments; a non-list result throws.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class AttachmentPickedCallback(
    val activity: PostDetailActivity,
) : ActivityResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(resultObj: Any?) {
        val list = resultObj as List<Uri>
        this.activity.editTextViewModel.onAttachmentAdded(list)
    }
}
