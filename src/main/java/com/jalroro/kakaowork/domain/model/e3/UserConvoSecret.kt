/*
 * Associates a user id with a secret string, as an immutable value holder.
 */
package com.jalroro.kakaowork.domain.model.e3

data class UserConvoSecret(
    val userId: Long,
    val value: String
)
