/*
 * Menu action that passes block the remove-pin message and a callback calling viewModel.removePin.
 */
package com.kakao.agit.activity

import com.jalroro.kakaowork.R

internal class RemovePinAction(private val block: (Int, () -> Unit) -> Unit,
                               private val activity: ThreadActivity) : () -> Unit {
    override fun invoke() {
        block(R.string.workboard_alert_msg_remove_pin, { activity.viewModel.removePin() })
    }
}
