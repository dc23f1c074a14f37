/*
 * Holds one feed event: its kind, an optional single user and an optional id-to-name map of the
 * users involved; its block type is always FEED.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal.feed

import com.jalroro.kakaowork.domain.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class FeedBlock(
    val feedType: FeedType,
    val user: SimpleUser?,
    val users: Map<Long, String>?
) : Block {
    override val type: BlockType
        get() = BlockType.FEED

    override fun toString(): String {
        return "FeedBlock(feedType=$feedType, user=$user, users=$users)"
    }
}
