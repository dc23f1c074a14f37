/*
 * Possible results of UserStatusChecker.getUserStatus, from nothing set to off.
 */
package com.jalroro.kakaowork.domain.model.user

enum class WorkStatus {
    NOT_SETTING,
    ON_VACATION,
    ON_DUTY,
    OFF;
}
