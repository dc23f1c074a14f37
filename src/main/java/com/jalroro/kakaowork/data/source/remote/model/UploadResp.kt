/*
 * Holds the uploaded attachment's metadata, read from the response's attachment_meta JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto

data class UploadResp(
    @JsonProperty("attachment_meta") val uploadedAttachmentMeta: UploadedAttachmentMetaDto
)
