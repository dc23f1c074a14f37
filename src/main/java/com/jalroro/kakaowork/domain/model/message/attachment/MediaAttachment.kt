/*
 * One media item with pixel height and width, a size held as a Long, and an original string.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class MediaAttachment(
    val id: Long,
    val height: Int,
    val width: Int,
    val original: String,
    val size: Long,
    val name: String,
    val secretVersion: Int
)
