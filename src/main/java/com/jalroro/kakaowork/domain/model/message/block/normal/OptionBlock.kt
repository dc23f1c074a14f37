/*
 * Pairs a value string with a text string as a Block typed OPTION.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class OptionBlock(
    val value: String,
    val text: String
) : Block {
    override val type: BlockType = BlockType.OPTION
}
