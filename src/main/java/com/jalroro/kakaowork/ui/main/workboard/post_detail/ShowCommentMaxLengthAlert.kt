/*
 * Shows a toast from the max-length string resource, with 4000 filled in as its argument.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast

fun showCommentMaxLengthAlert(
    activity: PostDetailActivity
) {
    showToast(
        activity,
        activity.getString(
            R.string.workboard_alert_max_length,
            4000
        )
    )
}
