/*
 * Takes the media pager's result and either completes the pick or copies the pager's selection
 * back into the media keyboard. A result with finishResult set goes to onMediaPickerResult. Any
 * other non-null result replaces the picked lists in both the send view model and the keyboard
 * view model, then posts and notifies so the keyboard updates. A null result changes only the two
 * flags.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda6 public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<MediaPickerPagerActivity.Contract.Result?> {
    public override fun onActivityResult(result: MediaPickerPagerActivity.Contract.Result?) {
        // Both flags are set before the result is checked, so they change even when the result is
        // null.
        activity.quickPickerCacheClear = activity.quickPickerCameraUsed
        activity.keyboardDetectorManager.addingViewCache = true
        if (result != null && result.finishResult) {
            activity.onMediaPickerResult(result.imagePicked)
        } else if (result != null) {
            // Sync the media keyboard with the selection made in the pager
            val mediaKeyboardViewController = activity.mediaKeyboardViewController
            val imagePicked = result.imagePicked
            mediaKeyboardViewController.activity.sendViewModel.replacePickedMediaList(imagePicked)
            mediaKeyboardViewController.viewModel._pickedMediaList.clear()
            mediaKeyboardViewController.viewModel._pickedMediaList.addAll(imagePicked)
            val viewModel = mediaKeyboardViewController.viewModel
            viewModel._pickedMediaListLiveData.postValue(viewModel._pickedMediaList)
            mediaKeyboardViewController.viewModel.notifyItemChange()
        }
    }
}
