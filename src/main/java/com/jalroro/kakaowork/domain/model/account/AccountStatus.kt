/*
 * Four account states: complete, not logged in, missing user key, unverified device.
 */
package com.jalroro.kakaowork.domain.model.account

enum class AccountStatus {
    COMPLETE,
    NOT_LOG_IN,
    NOT_EXIST_USER_KEY,
    NOT_VERIFIED_DEVICE
}
