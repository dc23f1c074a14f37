/*
 * Describes one upload: constructor values are fixed, while var fields like attachmentId,
 * uploadToken and meta start empty for later assignment. Each instance gets a fresh random
 * requestId unless one is passed.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

import com.google.common.net.MediaType
import java.io.File
import java.io.Serializable
import java.util.UUID

data class UploadFile(
    val name: String?,
    val size: Long,
    val fileInfo: Info,
    val path: String = "",
    var width: Int = 0,
    var height: Int = 0,
    val requestId: String = UUID.randomUUID().toString(),
    val emoticon: String? = null
) : Serializable {
    var attachmentId: Long = 0
    var file: File? = null
    var longText: String? = null
    var meta: AttachmentMeta? = null
    var uploadToken: String = ""
    var requestUrl: String = ""

    fun isImage(): Boolean = fileInfo.isImage()
    val type: String
        get() = when {
            isImage() -> "image"
            isLongText() -> "text"
            else -> "file"
        }
    fun isLongText(): Boolean = longText != null

    data class Info(
        val uri: String,
        var mimeType: String = MediaType.ANY_APPLICATION_TYPE.type(),
        val asFile: Boolean = false
    ) : Serializable {
        /**
         * This is a substring test, so "image/png" counts as an image; asFile forces false
         * whatever the type.
         */
        fun isImage(): Boolean = !asFile && mimeType.contains("image")
    }
}
