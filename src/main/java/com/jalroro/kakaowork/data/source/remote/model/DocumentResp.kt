/*
 * Jackson-mapped response for one attachment's document, with its status string, URL list, total
 * count, expire time and an optional cursor that defaults to null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DocumentResp(
    @JsonProperty("attachment_id")
    val attachmentId: Long,
    @JsonProperty("status")
    val status: String,
    @JsonProperty("urls")
    val urls: List<String>,
    @JsonProperty("total_count")
    val totalCount : Int,
    @JsonProperty("expire_time")
    val expireTime : Int,
    @JsonProperty("cursor")
    val cursor : String? = null
) {
    companion object {
        /**
         * Known values for the status field; nothing in this class checks that status holds one of
         * them.
         */
        const val STATUS_DONE = "done"
        const val STATUS_IN_PROGRESS = "in_progress"
        /**
         * Lowercase extensions without dots, so a case-sensitive contains check only matches
         * lowercase input.
         */
        val PERMITTED_EXT = listOf("jpg","png","doc","docx","rtf","ppt","pptx","show","hwp","pdf","xls","xlsx")
    }
}
