/*
 * Describes one media attachment of a chat message, chosen by index from the parent media, with
 * the conversation, expiry and security flags needed for viewing, downloading and forwarding.
 * getBundle rebuilds an item for each attachment of the same parent. ImageMetaDiffCallback
 * compares these items by id and attachment content.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.MediaAttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.internal.toThumbnailUrl

data class ImageMeta(
    override val conversationId: Long,
    val parent: MediaDto,
    override val index: Int,
    override val expireAt: Long,
    override val isSecurity: Boolean,
    override val forwardable: Boolean
) : ImageBundle, Downloadable, InfoReadable, Forwardable, JumpToConvo {

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < parent.items.size.
     */
    val item: MediaAttachmentDto = parent.items[index]

    override val url: String = item.original
    override val thumbUrl: String? = item.thumbnail?.original
    override val type: String = item.type

    override val id: Long = item.id
    override val size: Long = item.size
    override val width: Int = item.width
    override val height: Int = item.height
    override val name: String = item.name
    override val version: Int = item.version

    //Meta
    override val messageId: Long = parent.messageId
    override val userId: Long = parent.userId
    /**
     * Converts seconds to milliseconds; for example, an insertedTime of 3 gives 3000.
     */
    override val insertedTimeMills: Long = parent.insertedTime * 1_000L
    override val isBundled: Boolean = parent.isBundled

    companion object {
        internal val diffCallback = ImageMetaDiffCallback()
    }

    override fun getBundle(): ArrayList<ImageMeta> {
        val bundle = ArrayList<ImageMeta>(parent.items.size)
        // Each rebuilt item keeps this item's conversationId, expiry and flags, so the whole
        // bundle shares them.
        for (i in parent.items.indices) {
            bundle.add(ImageMeta(conversationId, parent, i, this@ImageMeta.expireAt, isSecurity, forwardable))
        }
        return bundle
    }

    /**
     * Builds the thumbnail address with toThumbnailUrl from version, apiCallIndex and the original
     * url.
     */
    override fun getThumbNail(apiCallIndex: Int): String? = if (version != null) {
        toThumbnailUrl(version, apiCallIndex, url)
    } else {
        thumbUrl
    }

    override fun isVideo(): Boolean {
        return type == "video"
    }

}
