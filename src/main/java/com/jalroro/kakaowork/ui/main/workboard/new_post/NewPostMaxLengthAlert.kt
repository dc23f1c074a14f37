/*
 * Shows a toast on the new-post screen with the workboard max-length alert text.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast

class NewPostMaxLengthAlert(private val activity: NewPostActivity) {

    operator fun invoke() {
        showToast(
            activity,
            activity.getString(
                R.string.workboard_alert_max_length,
                4000
            )
        )
    }
}
