/*
 * One callback class serves two unrelated clicks: it chooses the action from variant at call time,
 * then casts target and argument to the types that action needs.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.internal.InternalEntryPoint
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem

/**
 * Shared click handler: variant 0 toggles a user's pick, any other variant
 * starts downloading an attachment.
 */
class PickerScreenKtExternalSyntheticLambda8(
    val variant: Int,
    val target: Any?,
    val argument: Any?,
) : Function0<Unit> {

    override fun invoke() {
        // A mismatched pairing, such as variant 0 with a target that is not a
        // CreateConvoPickerEvent, throws ClassCastException only when clicked.
        when (variant) {
            0 -> {
                (target as CreateConvoPickerEvent).togglePick(argument as UserPickerItem)
            }
            else -> {
                val internalEntryPoint = target as InternalEntryPoint
                val attachment = argument as AttachmentDto
                // Any variant other than 0 ends here, with null as the first argument and the url
                // and fileName taken from the attachment.
                internalEntryPoint.fileDownloader.startDownload(null, attachment.url, attachment.fileName)
            }
        }
    }
}
