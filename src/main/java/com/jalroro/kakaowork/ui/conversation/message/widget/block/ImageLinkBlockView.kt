/*
 * A plain AppCompatImageView that holds an ImageLink block but loads nothing. With no default
 * arguments, @JvmOverloads adds no shorter constructors.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

class ImageLinkBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr), CustomBlockView<Block.Custom.ImageLink> {

    override var block: Block.Custom.ImageLink? = null

}
