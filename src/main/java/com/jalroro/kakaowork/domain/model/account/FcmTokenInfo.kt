/*
 * Holds whether push is allowed and a push token that may be null.
 */
package com.jalroro.kakaowork.domain.model.account

data class FcmTokenInfo(val allowPush: Boolean, val pushToken: String?)
