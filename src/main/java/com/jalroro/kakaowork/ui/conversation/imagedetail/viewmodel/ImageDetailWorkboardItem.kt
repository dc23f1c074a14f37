/*
 * Wraps one attachment of a workboard post, picked by index from the post's full attachment list,
 * as an image detail item. The list is kept so that getBundle can rebuild one item per attachment
 * with the same expiry. WorkboardItemDiffCallback compares these items by the picked attachment.
 * Conversation and message ids stay null, and security and forwarding stay off.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

/**
 * 워크보드 게시물 첨부파일용 ImageDetailItem
 */
data class ImageDetailWorkboardItem(
    val attachments: List<AttachmentDto>,
    override val index: Int,
    override val expireAt: Long
) : ImageBundle, Downloadable, JumpToWorkboard, InfoReadable {

    override val isSecurity: Boolean = false
    override val forwardable: Boolean = false

    /**
     * Throws IndexOutOfBoundsException when index is outside attachments, so construction needs 0
     * <= index < attachments.size.
     */
    val item: AttachmentDto = attachments[index]

    override val boardId: Long = item.boardId
    /**
     * Construction fails if the picked attachment has no postId.
     */
    override val postId: Long = item.postId ?: throw IllegalArgumentException("Required value was null.")
    override val id: Long = item.id
    override val userId: Long = item.user?.id ?: 0L
    /**
     * Taken from the first attachment rather than the picked one, and converted from seconds to
     * milliseconds; for example, a createdAt of 5 gives 5000.
     */
    override val insertedTimeMills: Long = attachments.firstOrNull()?.let {
        it.createdAt * 1_000
    } ?: 0L
    override val url: String = item.url
    override val thumbUrl: String? = item.thumbUrl
    override val type: String = "workboard"
    override val name: String = item.fileName
    override val size: Long = item.fileSize
    /**
     * True only when the post has two or more attachments.
     */
    override val isBundled: Boolean = attachments.size > 1
    override val conversationId: Long? = null
    override val messageId: Long? = null
    override val version: Int? = null
    override val height: Int = 0
    override val width: Int = 0


    companion object {
        internal val diffCallback = WorkboardItemDiffCallback()
    }

    override fun getThumbNail(apiCallIndex: Int): String? {
        return thumbUrl
    }

    override fun getBundle(): ArrayList<ImageDetailWorkboardItem> {
        // Every item in the result shares the same attachments list and expireAt; only the index
        // differs.
        val result = ArrayList<ImageDetailWorkboardItem>(attachments.size)
        for (i in attachments.indices) {
            result.add(ImageDetailWorkboardItem(attachments, i, this@ImageDetailWorkboardItem.expireAt))
        }
        return result
    }

    override fun isVideo(): Boolean {
        return type == "video"
    }

    // 생성자 밖의 isSecurity, forwardable 도 포함한다.
    override fun hashCode(): Int {
        var result = attachments.hashCode()
        result = 31 * result + index
        result = 31 * result + expireAt.hashCode()
        result = 31 * result + isSecurity.hashCode()
        result = 31 * result + forwardable.hashCode()
        return result
    }

    override fun toString(): String =
        "ImageDetailWorkboardItem(attachments=$attachments, index=$index, expireAt=$expireAt, isSecurity=$isSecurity, forwardable=$forwardable)"

}
