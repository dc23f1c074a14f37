/*
 * Associates a space id with a secret string, as an immutable value holder.
 */
package com.jalroro.kakaowork.domain.model.e3

data class SpaceConvoSecret(
    val spaceId: Long,
    val value: String
)
