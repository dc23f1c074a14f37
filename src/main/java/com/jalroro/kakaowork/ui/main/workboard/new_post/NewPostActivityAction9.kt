/*
 * Chooses one no-argument action by kind: 0 calls leaveUnlocked on the activity's gatekeeper, 1
 * builds a QuickPickerAdapter, and any other kind runs BoardHomeActivity's back handling.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.data.channel.connector.RTConnectorAction3
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.mediapicker.adapter.QuickPickerAdapter

class NewPostActivityAction9(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (target as NewPostActivity).gatekeeper.leaveUnlocked()
                Unit
            }

            // Each call creates a new adapter wired to the controller's view model, with
            // RTConnectorAction3 kind 1 bound to the same controller.
            1 -> QuickPickerAdapter(
                (target as ConvoMediaKeyboardViewController).viewModel,
                RTConnectorAction3(target, 1),
            )

            else -> {
                (target as BoardHomeActivity).onBackPressed()
                Unit
            }
        }
}
