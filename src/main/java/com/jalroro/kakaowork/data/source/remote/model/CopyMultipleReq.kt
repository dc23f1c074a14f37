/*
 * Request body listing the attachments to copy, under the JSON key attachments.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CopyMultipleReq(
    @JsonProperty("attachments") val attachments: List<AttachmentReq>,
)
