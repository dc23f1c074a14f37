/*
 * Contract for a mention: the mentioned user's id and display name.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.mention

interface Mention {
    val userId: Long
    val displayName: String
}
