/*
 * Carries a type, URL, width and height for an image link, all nullable.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class ImageLinkBlockEntity(
    val type: String?,
    val url: String?,
    val width: Int?,
    val height: Int?
)
