/*
 * Serializable attachment metadata; url and accessKey can be reassigned, and width and height may
 * be null.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

import java.io.Serializable

data class AttachmentMeta(
    val id: Long,
    var url: String,
    var accessKey: String,
    val size: Int,
    val width: Int?,
    val height: Int?
) : Serializable
