/*
 * Emits one AlertData with the alert_msg_picked_max_user message and request code 1000 into the
 * view model's _showAlert flow.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.R

class LimitReachedAlert(private val model: PickerViewModel) {

    suspend operator fun invoke() {
        model._showAlert.emit(
            PickerViewModel.AlertData(
                messageRes = R.string.alert_msg_picked_max_user,
                requestCode = 1000,
            )
        )
    }
}
