/*
 * Lists ten numbered alarm sounds plus a NONE option.
 */
package com.jalroro.kakaowork.domain.model.setting

enum class AlarmSounds {
    ALARM00,
    ALARM01,
    ALARM02,
    ALARM03,
    ALARM04,
    ALARM05,
    ALARM06,
    ALARM07,
    ALARM08,
    ALARM09,
    /**
     * Last constant, ordinal 10, after ALARM00 through ALARM09 at ordinals 0 to 9.
     */
    NONE,
}
