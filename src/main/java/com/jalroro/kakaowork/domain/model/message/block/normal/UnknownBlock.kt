/*
 * A Block that carries no data and reports UNKNOWN.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

/**
 * A plain class rather than a data class, so two instances are equal only when they are the same
 * object.
 */
class UnknownBlock : Block {
    override val type: BlockType = BlockType.UNKNOWN
}
