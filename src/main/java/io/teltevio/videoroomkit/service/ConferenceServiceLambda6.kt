/*
 * Returns one of four results chosen by kind: the read-event stream from the conference service's
 * readInfoRepository, the result of MessagePreviewDto.oneLineCommentLambda for the receiver, a
 * leaveUnlocked call on the media picker's gatekeeper, or a navigation with R.id.action_im.
 */
package io.teltevio.videoroomkit.service

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity

class ConferenceServiceLambda6(
    private val receiver: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return (receiver as ConferenceService).readInfoRepository.observeReadEvent()
            }
            1 -> {
                return MessagePreviewDto.oneLineCommentLambda(receiver as MessagePreviewDto)
            }
            2 -> {
                (receiver as MediaPickerActivity).gatekeeper.leaveUnlocked()
                return Unit
            }
            else -> {
                // findNavController throws IllegalStateException when no NavController is set on
                // the view or its ancestors.
                MediaStoreUtil.safeNavigate(Navigation.findNavController(receiver as ComposeView), R.id.action_im)
                return Unit
            }
        }
    }
}
