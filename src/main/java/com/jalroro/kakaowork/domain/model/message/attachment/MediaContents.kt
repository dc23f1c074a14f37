/*
 * Pairs a mutable Media list with an optional, changeable cursor string.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class MediaContents(
    val media: MutableList<Media>,
    var cursor: String? = null
) {
    companion object {
        val EMPTY = MediaContents(mutableListOf())
    }
}
