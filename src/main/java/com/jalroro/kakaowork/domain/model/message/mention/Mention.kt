/*
 * Declares the user id and display name that any mention must expose.
 */
package com.jalroro.kakaowork.domain.model.message.mention

interface Mention {
    val userId: Long
    val displayName: String
}
