/*
 * Holds the details of one file attachment, keyed by its request id, as a Jackson-mapped object
 * whose JSON keys mix snake case and camel case.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.message.attachment.AttachmentMeta

/**
 * Kotlin callers must supply requestId; every other field defaults to an empty string, zero, false
 * or null.
 */
class FailFile(
    @JsonProperty(value = "request_id")
    val requestId: String,
    @JsonProperty(value = "name")
    val name: String = "",
    @JsonProperty(value = "size")
    val size: Long = 0,
    @JsonProperty(value = "path")
    val path: String = "",
    @JsonProperty(value = "uri")
    val uri: String = "",
    @JsonProperty(value = "mimetype")
    val mimeType: String = "",
    @JsonProperty(value = "asFile")
    val asFile: Boolean = false,
    @JsonProperty(value = "width")
    val width: Int = 0,
    @JsonProperty(value = "height")
    val height: Int = 0,
    @JsonProperty(value = "attachment_metas")
    val meta: AttachmentMeta? = null
)
