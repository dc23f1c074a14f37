/*
 * Link preview data with a shared Loading placeholder value.
 */
package com.jalroro.kakaowork.domain.model.message

data class LinkScrap(
    val url: String,
    val imageUrl: String,
    val title: String,
    val desc: String,
    val host: String,
    val suspected: Boolean
) {
    /**
     * Data-class equality compares all six fields, so any instance equal to Loading in every field
     * counts as loading.
     */
    val isLoading: Boolean
        get() = this == Loading

    companion object {
        val Loading = LinkScrap(
            url = "Loading",
            imageUrl = "",
            title = "",
            desc = "",
            host = "",
            suspected = false
        )
    }
}
