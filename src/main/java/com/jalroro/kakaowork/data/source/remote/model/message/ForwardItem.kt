/*
 * Describes items to forward as Serializable values. An item is plain text, a file reference made
 * of id, accessKey and version, or a bundle that pairs a video with its thumbnail image or groups
 * several images. Every instance receives a random UUID requestId when it is constructed, and
 * isFile separates text from everything else.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import java.io.Serializable
import java.util.UUID

/**
 * requestId lives in the sealed base rather than in the data-class constructors, so equals ignores
 * it and two equal Text values can still differ in requestId. Calling copy builds a fresh object
 * and so generates a new UUID.
 */
sealed class ForwardItem(
    val requestId: String = UUID.randomUUID().toString()
) : Serializable {
    data class Text(val text: String) : ForwardItem()

    sealed class File(
        open val id: Long,
        open val accessKey: String,
        open val version: Int
    ) : ForwardItem() {
        data class Common(
            override val id: Long,
            override val accessKey: String,
            override val version: Int = 1
        ) : File(id, accessKey, version)
        data class Image(
            override val id: Long,
            override val accessKey: String,
            override val version: Int = 1
        ) : File(id, accessKey, version)
        data class Video(
            override val id: Long,
            override val accessKey: String,
            override val version: Int = 1
        ) : File(id, accessKey, version)

        /**
         * LongText carries its text alongside the file reference.
         */
        data class LongText(
            override val id: Long,
            override val accessKey: String,
            val text: String,
            override val version: Int = 1
        ) : File(id, accessKey, version)
    }

    data class VideoBundle(
        val video: File.Video,
        val thumbnail: File.Image
    ) : ForwardItem()

    data class ImageBundle(val attachments: List<File.Image>) : ForwardItem()

    /**
     * Bundles also count as files here, not only File subclasses.
     */
    fun isFile(): Boolean = this !is Text
}
