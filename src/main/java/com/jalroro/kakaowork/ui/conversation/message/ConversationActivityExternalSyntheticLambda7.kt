/*
 * Handles the camera capture result. On success it marks the camera as used and, when a temp file
 * exists, processes that file in a coroutine on the activity's lifecycle scope with an exception
 * handler. The temp file field is cleared on every result, but the coroutine keeps its own local
 * reference to the file.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import kotlinx.coroutines.launch

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda7 public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<Boolean> {
    public override fun onActivityResult(result: Boolean) {
        if (result) {
            activity.quickPickerCameraUsed = true
            val cameraTempFile = activity.mediaKeyboardViewController.cameraTempFile
            if (cameraTempFile != null) {
                activity.lifecycleScope.launch(ignoreExceptionHandler) {
                    activity.handleCapturedPicture(cameraTempFile)
                }
            }
        }
        activity.mediaKeyboardViewController.cameraTempFile = null
    }
}
