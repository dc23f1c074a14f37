/*
 * Each call casts target to the type its kind requires, so pairing a kind with the wrong target
 * fails with ClassCastException. The sharer branch depends on service state at the moment of the
 * call, while the image branch reads the adapter count once and changes views only when that count
 * is zero.
 */
package io.teltevio.videoroomkit.service

import android.content.ContextWrapper
import android.view.View
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import io.teltevio.videoroomkit.helper.requireNotNull
import io.teltevio.videoroomkit.service.screencapture.ScreenSharer

// Kind 0 creates the screen sharer for the current room, any other kind
// resets the image detail screen when it has no items left.
class ConferenceServiceScreenSharerLambda(private val target: ContextWrapper, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val service = target as ConferenceService
                val roomId = service.roomId.value
                requireNotNull(roomId)
                // The sharer receives the roomId string as it is now, so later changes to the
                // roomId flow do not reach it.
                return ScreenSharer(roomId as String, service.flashSync)
            }
            else -> {
                (target as ImageDetailActivity).let { activity ->
                    val itemCount: Int =
                        activity.adapter.itemCount
                    // With items left nothing changes and the call just returns Unit.
                    if (itemCount == 0) {
                        // Shows the empty view and disables save and forward, since no image
                        // remains to act on.
                        activity.binding.emptyView.setVisibility(View.VISIBLE)
                        ImageDetailActivity.setButtonEnabled(activity
                            .binding.ibSave,
                            false)
                        ImageDetailActivity.setButtonEnabled(activity
                            .binding.ibForward,
                            false)
                        // Exactly one of the workboard and chat buttons ends up visible: workboard
                        // when the loader type is WORKBOARD, chat for every other type, compared
                        // by reference.
                        activity.binding.ibShowWorkboard
                            .setVisibility(if (activity.viewModel
                                    .loader.type === ImageDetailActivity.Type.WORKBOARD)
                                View.VISIBLE
                            else View.GONE)
                        activity.binding.ibShowChat
                            .setVisibility(if (activity.viewModel
                                    .loader.type !== ImageDetailActivity.Type.WORKBOARD)
                                View.VISIBLE
                            else View.GONE)
                        // More is disabled as well, leaving no action button enabled except the
                        // visible workboard or chat button.
                        ImageDetailActivity.setButtonEnabled(activity
                            .binding.ibMore,
                            false)
                        // File name and update time are cleared to empty text.
                        activity.binding.ibFileName.setText("")
                        activity.binding.ibUpdateTime.setText("")
                    }
                }
                return Unit
            }
        }
    }
}
