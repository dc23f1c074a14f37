/*
 * Decodes one page of file entries and a nullable cursor string from a JSON response.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FileContentsResp(
    @JsonProperty("files") val files: List<FileDto>,
    @JsonProperty("cursor") val cursor: String?
)
