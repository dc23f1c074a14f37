/*
 * Adds the HasTextBlockType of the enclosing block to the block-view contract, as a writable
 * property.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType

interface CustomTextBlockView<T : Block.Custom> : CustomBlockView<T> {
    var parentBlockType: HasTextBlockType
}
