/*
 * An empty LinearLayout that stands in a layout for a divider block. It binds nothing, and block
 * stays null until a caller sets it.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

class DividerBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), CustomBlockView<Block.Custom.Divider> {

    override var block: Block.Custom.Divider? = null

}
