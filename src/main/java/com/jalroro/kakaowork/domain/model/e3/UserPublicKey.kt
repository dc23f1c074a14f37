/*
 * Associates a user id with a public key string, as an immutable value.
 */
package com.jalroro.kakaowork.domain.model.e3

data class UserPublicKey(
    val userId: Long,
    val value: String
)
