/*
 * Not a data class, so two dividers compare equal only by identity.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

class DividerBlock : CustomBlock {
    override val type: BlockType
        get() = BlockType.DIVIDER
}
