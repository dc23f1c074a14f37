/*
 * Bundles access and refresh tokens with their expiry times, the user, an identity token and
 * identification data into one value, without the JSON annotations used elsewhere.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.user.User

data class MagicLink(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpireTime: Int,
    val refreshTokenExpireTime: Int,
    val user: User,
    val identityToken: String,
    val identification: IdentificationDto
)
