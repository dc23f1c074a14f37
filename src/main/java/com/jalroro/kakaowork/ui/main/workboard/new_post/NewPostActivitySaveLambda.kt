/*
 * For kind 0 it saves the NewPostActivity editor's current text through BoardEditTextViewModel.
 * For any other kind it sends a VideoViewHolder's current play speed to the holder's event
 * callback as ImageDetailEvent.PlaySpeed.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailEvent
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.VideoViewHolder
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel

// kind selects which of the merged actions runs
class NewPostActivitySaveLambda(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as NewPostActivity
                val viewModel: BoardEditTextViewModel = activity.viewModel
                val text = activity.binding.editor.text
                viewModel.save(text)
                return Unit
            }
            else -> {
                val holder = target as VideoViewHolder
                val event = holder.event
                // The state value is cast to PlayerState with no null check, so it must already
                // hold a state. The speed is read at call time, not when the lambda was created.
                val playSpeed = (holder.playerState.value as VideoViewHolder.PlayerState).playSpeed
                event.invoke(ImageDetailEvent.PlaySpeed(playSpeed))
                return Unit
            }
        }
    }
}
