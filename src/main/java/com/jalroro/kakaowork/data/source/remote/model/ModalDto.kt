/*
 * Jackson-mapped modal with labels, a value and raw JSON blocks, converted once at construction
 * into typed modal blocks.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.source.remote.model.message.block.toBlock
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

data class ModalDto (
    @JsonProperty("title")
    val title : String,
    @JsonProperty("accept")
    val accept: String,
    @JsonProperty("decline")
    val decline: String,
    @JsonProperty("blocks")
    val blocks: List<ObjectNode>?,
    @JsonProperty("value")
    val value: String
) {
    /**
     * Null blocks give null; nodes that toBlock does not map to Block.Modal are dropped, so the
     * list can shrink or be empty.
     */
    val actualBlock: List<Block.Modal>? = blocks?.let { list ->
        list.mapNotNull { objectNode ->
            toBlock(objectNode) as? Block.Modal
        }
    }
}
