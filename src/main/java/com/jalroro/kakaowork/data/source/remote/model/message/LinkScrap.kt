/*
 * Models a link preview's metadata, with empty defaults or values copied from a stored database
 * entity.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity

data class LinkScrap(
    val url: String = "",
    val imageUrl: String = "",
    val title: String = "",
    val desc: String = "",
    val host: String = "",
    val suspected: Boolean = false
) {
    /**
     * URL and host are ignored here; only an image, title, description or the suspected flag
     * counts as metadata.
     */
    fun hasMetadata() = imageUrl.isNotEmpty() || title.isNotEmpty() || desc.isNotEmpty() || suspected

    companion object {
        val Empty = LinkScrap()
        /**
         * The entity stores suspected as a number, and any nonzero value becomes true.
         */
        fun from(entity: LinkScrapEntity) = LinkScrap(
            entity.url,
            entity.imageUrl,
            entity.title,
            entity.desc,
            entity.host,
            entity.suspected != 0
        )
    }
}
