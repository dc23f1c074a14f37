package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * What must be confirmed, or fixed, before a post is sent, with the dialog that says so. Only a
 * type whose positive button posts lets the post go on; the others just inform.
 */
enum class PostValidateNeedType(
    @StringRes val title: Int?,
    @StringRes val message: Int,
    @StringRes val positiveButton: Int,
    val postOnClickPositiveButton: Boolean,
    val useNegativeButton: Boolean,
) {
    HAS_PROGRESSING_UPLOAD(null, R.string.workboard_alert_msg_upload_in_progress, android.R.string.ok, false, false),
    EXCEED_UPLOAD_LIMIT(null, R.string.workboard_alert_msg_exceed_upload_limit, android.R.string.ok, false, false),
    ALL_MENTION(null, R.string.workboard_alert_msg_all_mention, android.R.string.ok, true, true),
    BOARD_MENTION(null, R.string.workboard_alert_msg_board_mention, android.R.string.ok, true, true),
    HAS_ADDED_MENTION(null, R.string.workboard_alert_msg_added_mention, android.R.string.ok, true, true),
    HAS_FAILED_UPLOAD(null, R.string.workboard_alert_msg_failed_upload, android.R.string.ok, true, true),
}
