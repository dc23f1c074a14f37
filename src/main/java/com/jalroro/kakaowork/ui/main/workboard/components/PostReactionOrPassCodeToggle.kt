/*
 * One-argument action with two bodies chosen by kind. Kind 0 forwards the captured post and the
 * incoming value as a reaction. Any other kind handles a pass-code switch change, reading the lock
 * state from the settings values and calling one event method.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingEvent
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingValues

// Shared body for two lambdas, selected by kind
class PostReactionOrPassCodeToggle(
    val kind: Int,
    val subject: Any?,
    val argument: Any?,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val function = subject as (PostDto, Reaction) -> Unit
                val post = argument as PostDto
                function(post, value as Reaction)
            }
            else -> {
                val values = subject as PassCodeSettingValues
                val event = argument as PassCodeSettingEvent
                val enabled = value as Boolean
                val passCodeLocked = values.passCodeLocked
                // Locked and forced gives a toast. Locked but not forced clears the pass code
                // whatever enabled is. Unlocked with enabled true opens pass-code setup. Unlocked
                // with enabled false does nothing.
                if (passCodeLocked && values.forceToUseLock) {
                    event.showToast()
                } else if (passCodeLocked) {
                    event.clearPassCode()
                } else if (enabled) {
                    event.goToSetPassCode()
                }
            }
        }
    }
}
