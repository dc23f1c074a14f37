/*
 * Describes an attached file by name, size, URL, numeric id and access key, as a Block.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class FileBlock(
    val fileName: String,
    val fileSize: Long,
    val fileUrl: String,
    val id: Long,
    val accessKey: String
) : Block {
    /**
     * Body property, so callers cannot set it and copy keeps FILE.
     */
    override val type: BlockType = BlockType.FILE
}
