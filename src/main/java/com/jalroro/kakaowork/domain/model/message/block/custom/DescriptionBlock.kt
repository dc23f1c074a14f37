/*
 * Pairs a term with its text content; `accent` defaults to false when not given.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class DescriptionBlock(
        val content: TextBlock,
        val term: String,
        val accent: Boolean = false
) : CustomBlock {
    override val type: BlockType
        get() = BlockType.DESCRIPTION
}
