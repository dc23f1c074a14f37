/*
 * Chooses one no-argument action by kind: 0 calls leaveUnlocked on the activity's gatekeeper, 1
 * returns the view model's isCaptureMode, and any other kind passes E3V2GuideEvent.Back to target
 * as an event handler.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideEvent

class NewPostActivityAction8(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (target as NewPostActivity).gatekeeper.leaveUnlocked()
                Unit
            }

            1 ->
                (target as MessageListViewModel).isCaptureMode

            else -> {
                (target as (Any?) -> Unit).invoke(E3V2GuideEvent.Back)
                Unit
            }
        }
}
