package com.jalroro.kakaowork.data.source.remote.model.message.attachment

/**
 * One file's upload permission and where to send it, kept with the message until it is sent.
 */
data class UploadToken(
    val fileName: String,
    val canUpload: Boolean,
    val uploadToken: String,
    val uploadEndPoint: String
)
