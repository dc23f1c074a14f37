/*
 * Response body mapping the JSON attachments array to a list of upload results.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CopyMultipleResp(
    @JsonProperty("attachments") val attachments: List<UploadResp>,
)
