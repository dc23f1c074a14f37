/*
 * Holds a document viewer result: a status, page URLs with a total count, an expiry time and an
 * optional cursor, plus the status strings and allowed file extensions.
 */
package com.jalroro.kakaowork.domain.model.docviewer

data class Document(
    val attachmentId: Long,
    val status: String,
    val urls: List<String>,
    val totalCount: Int,
    val expireTime: Int,
    val cursor: String? = null,
) {
    companion object {
        const val STATUS_DONE = "done"
        const val STATUS_IN_PROGRESS = "in_progress"
        /**
         * An extension passes only on an exact match with one of these lowercase, dot-free
         * strings.
         */
        val PERMITTED_EXT =
            listOf(
                "jpg",
                "png",
                "doc",
                "docx",
                "rtf",
                "ppt",
                "pptx",
                "show",
                "hwp",
                "pdf",
                "xls",
                "xlsx",
            )

        fun empty(): Document {
            // The placeholder's urls list holds one blank entry, so its size is 1 while totalCount
            // is 0.
            return Document(0L, "", listOf(""), 0, 0, null)
        }
    }
}
