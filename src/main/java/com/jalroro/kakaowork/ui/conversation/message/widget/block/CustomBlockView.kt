/*
 * Common contract for block views: the typed block shown, or null.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

interface CustomBlockView<T : Block.Custom> {
    var block: T?
}
