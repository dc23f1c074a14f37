/*
 * Holds the same fields as FileBlock plus width and height, as a Block for an image.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class ImageBlock(
    val fileName: String,
    val fileSize: Long,
    val fileUrl: String,
    val width: Int,
    val height: Int,
    val id: Long,
    val accessKey: String
) : Block {
    /**
     * Not a constructor parameter, so callers cannot pass it and every instance reports IMAGE.
     */
    override val type: BlockType = BlockType.IMAGE
}
