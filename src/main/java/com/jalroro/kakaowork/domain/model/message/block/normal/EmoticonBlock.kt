/*
 * Carries an emoticon's id, sub-type, version and resource number as a Block.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class EmoticonBlock(
    val id: String,
    val subType: Int,
    val ver: Int,
    val resId: Int
) : Block {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it and
     * it is always EMOTICON.
     */
    override val type: BlockType = BlockType.EMOTICON
}
