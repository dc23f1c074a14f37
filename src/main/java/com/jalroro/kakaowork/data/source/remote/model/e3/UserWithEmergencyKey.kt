/*
 * Pairs a User with a hasEmergencyKey flag in one immutable value.
 */
package com.jalroro.kakaowork.data.source.remote.model.e3

import com.jalroro.kakaowork.data.source.remote.model.user.User

data class UserWithEmergencyKey(
        val user: User,
        val hasEmergencyKey: Boolean
)
