/*
 * Describes an image by URL with optional width and height, always reporting its type as
 * IMAGE_LINK.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class ImageLinkBlock(
    val url: String,
    val width: Int?,
    val height: Int?,
) : CustomBlock {
    override val type: BlockType = BlockType.IMAGE_LINK
}
