/*
 * Describes a named input field with a required flag and hint text, always typed INPUT.
 */
package com.jalroro.kakaowork.domain.model.message.block.modal

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class InputBlock(
    val name: String,
    val required: Boolean,
    val hint: String
): ModalBlock {
    override val type: BlockType = BlockType.INPUT
}
