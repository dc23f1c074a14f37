/*
 * Associates a space id with a public key string, as an immutable value.
 */
package com.jalroro.kakaowork.domain.model.e3

data class SpacePublicKey(
    val spaceId: Long,
    val value: String
)
