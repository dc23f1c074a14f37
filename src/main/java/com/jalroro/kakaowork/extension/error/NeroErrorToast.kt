/*
 * Fixed lookup tables for server error codes: IGNORE_MESSAGES lists the codes that handleNeroError
 * answers with dialogs, and MESSAGES maps codes to string resources, with both parameter codes
 * sharing one message.
 */
@file:JvmName("NeroErrorToast")

package com.jalroro.kakaowork.extension.error

import com.jalroro.kakaowork.R

val IGNORE_MESSAGES = listOf("invalid_token", "token_expired", "unsupported_version")

val MESSAGES = mapOf(
    "invalid_parameter" to R.string.error_invalid_param,
    "missing_parameter" to R.string.error_invalid_param,
    "unknown" to R.string.error_disable_service,
    "not_accessible_space" to R.string.convo_access_not_allowed,
    "already_invited" to R.string.toast_msg_invite_already,
    "cannot_invite_more" to R.string.toast_msg_no_more_invite
)
