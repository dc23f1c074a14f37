/*
 * Menu action that passes block the add-pin message and a callback calling viewModel.addPin.
 */
package com.kakao.agit.activity

import com.jalroro.kakaowork.R

internal class AddPinAction(private val block: (Int, () -> Unit) -> Unit,
                            private val activity: ThreadActivity) : () -> Unit {
    override fun invoke() {
        block(R.string.workboard_alert_msg_add_pin, { activity.viewModel.addPin() })
    }
}
