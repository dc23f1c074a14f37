/*
 * Describes an image by a string id and its original URL, with one subtype each for profile
 * avatars, message content and documents.
 */
package com.jalroro.kakaowork.domain.model.media

sealed class ImageMeta(
    open val id: String,
    open val originalUrl: String,
    ) {

    data class ProfileMeta(
        override val id: String,
        val userId: Long,
        override val originalUrl: String,
        val deactivated: Boolean
    ) : ImageMeta(id, originalUrl)

    /**
     * Fields other than id, messageId and originalUrl default to zero or null when the source has
     * no value for them.
     */
    data class ContentMeta(
        override val id: String,
        val userId: Long = 0L,
        val messageId: Long,
        val updatedTime: Int = 0,
        val height: Int = 0,
        val width: Int = 0,
        override val originalUrl: String,
        val size: Long = 0,
        val name: String? = null,
    ) : ImageMeta(id, originalUrl)

    data class DocumentMeta(
        override val id: String,
        override val originalUrl: String,
    ) : ImageMeta(id, originalUrl)
}
