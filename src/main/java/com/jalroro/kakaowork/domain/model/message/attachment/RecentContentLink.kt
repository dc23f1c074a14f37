/*
 * Immutable RecentContent pairing a link's URL with its favicon string.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class RecentContentLink(
    val favicon: String,
    val url: String
) : RecentContent
