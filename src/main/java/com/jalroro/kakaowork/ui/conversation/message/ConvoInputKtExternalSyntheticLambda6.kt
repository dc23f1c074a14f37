/*
 * Click handler for the image button. When both the conversation and the upload restriction are
 * known, it either explains a security block with a toast or toggles media keyboard mode and
 * reports the image click.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.common.util.showToast

class ConvoInputKtExternalSyntheticLambda6(
    @JvmField val conversation: Conversation?,
    @JvmField val fileUploadRestricted: Boolean?,
    @JvmField val mediaModeActive: Boolean,
    @JvmField val actions: ConvoInputActions,
    @JvmField val context: Context,
) : Function0<Unit> {

    override fun invoke() {
        // A null conversation or a null fileUploadRestricted makes the click do nothing at all.
        if (conversation != null) {
            if (fileUploadRestricted != null) {
                if (fileUploadRestricted == true) {
                    // Uploads are blocked by a security policy; tell the user which one applies.
                    val gridSpace = conversation.isGridSpace()
                    // Grid space is checked before external space, so a conversation that is both
                    // shows the grid message.
                    if (gridSpace) {
                        context.showToast(R.string.grid_security_policy_file_upload, Toast.LENGTH_SHORT)
                    } else if (conversation.isExternalSpace()) {
                        context.showToast(R.string.external_security_policy_file_upload, Toast.LENGTH_SHORT)
                    } else {
                        context.showToast(R.string.app_security_policy_file_upload, Toast.LENGTH_SHORT)
                    }
                } else {
                    // Pressing while media mode is active returns to the normal keyboard;
                    // otherwise it switches to media mode.
                    if (mediaModeActive) {
                        actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Normal)
                    } else {
                        actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Media)
                    }
                    // onClickImage runs after the mode change on both paths, but never when
                    // uploads are blocked.
                    actions.onClickImage.invoke()
                }
            }
        }
    }
}
