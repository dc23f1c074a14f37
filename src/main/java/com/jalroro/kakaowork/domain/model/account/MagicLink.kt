/*
 * Immutable value pairing access and refresh tokens and their integer expire times with a user,
 * identity token and identification.
 */
package com.jalroro.kakaowork.domain.model.account

import com.jalroro.kakaowork.domain.model.user.User

data class MagicLink(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpireTime: Int,
    val refreshTokenExpireTime: Int,
    val user: User,
    val identityToken: String,
    val identification: Identification
)
