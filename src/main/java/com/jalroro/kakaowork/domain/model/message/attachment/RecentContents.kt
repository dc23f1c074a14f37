/*
 * Holds separate read-only lists of recent media and file records.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class RecentContents(
    val media: List<RecentContentMedia>,
    val file: List<RecentContentFile>
)
