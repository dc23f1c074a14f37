/*
 * Holds a button's label, style and optional action fields, and records the BlockType of the block
 * that contains it.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class ButtonBlock(
        val actionName: String?,
        val actionType: String?,
        val value: String?,
        val text: String,
        val style: ButtonBlockStyle = ButtonBlockStyle.DEFAULT,
        val parentType: BlockType
) : CustomBlock {
    override val type: BlockType
        get() = BlockType.BUTTON
}
