/*
 * Turns one image block of a message into a conversation group holding a single image, built from
 * the block plus the message id, sender id and update time.
 */
package com.jalroro.kakaowork.domain.model.media.factory

import com.jalroro.kakaowork.domain.model.media.toContentImage
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock

class ImageBlockToImageMetaFactory(
    private val convoId: Long,
    private val messageId: Long,
    private val userId: Long,
    private val updateTime: Int,
    private val imageBlock: ImageBlock
) : ImageMetaFactory {
    override fun create(): ImageMetaGroup {
        return ImageMetaGroup.ConvoImageMetaGroup(
            convoId, 0, listOf(
                imageBlock.toContentImage(
                    messageId,
                    userId,
                    updateTime
                )
            )
        )
    }
}
