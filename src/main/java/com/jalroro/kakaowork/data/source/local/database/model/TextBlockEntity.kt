/*
 * Stores one text block's type, text, markdown flag and parent type, each of which may be null.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class TextBlockEntity(
    val type: String?,
    val text: String?,
    val markdown: Boolean?,
    val parentType: String?
)
