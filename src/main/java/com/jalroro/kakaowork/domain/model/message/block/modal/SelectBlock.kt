/*
 * Describes a named selection field with a required flag, hint text and OptionBlock choices,
 * always typed SELECT; the options list may be null.
 */
package com.jalroro.kakaowork.domain.model.message.block.modal

import com.jalroro.kakaowork.domain.model.message.block.BlockType
import com.jalroro.kakaowork.domain.model.message.block.normal.OptionBlock

data class SelectBlock(
    val name: String,
    val required: Boolean,
    val options: List<OptionBlock>?,
    val hint: String
): ModalBlock {
    override val type: BlockType = BlockType.SELECT
}
