/*
 * Shows a context block: a small image loaded with Glide next to the block's text. The binding is
 * inflated in the property initializer, which runs before init, so setImage and setContent can
 * already use it. Everything is bound once in init from the constructor's block.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.databinding.BlockContextLayoutBinding

import timber.log.Timber

class ContextBlockView @JvmOverloads constructor(
    context: Context,
    override var block: Block.Custom.Context?
) : LinearLayout(context, null, 0), CustomBlockView<Block.Custom.Context> {

    private val binding: BlockContextLayoutBinding =
        BlockContextLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        block?.let {
            this.block = it
            setImage(it.image)
            setContent(it.content)
        }
    }

    private fun setContent(text: Block.Custom.Text) {
        // Empty text skips bindBlock, leaving blockText as the layout inflated it.
        if (text.text.isNotEmpty()) {
            binding.blockText.bindBlock(text, HasTextBlockType.CONTEXT)
        }
    }

    private fun setImage(link: Block.Custom.ImageLink) {
        // 2dp corners; falls back to 2px when the density yields no pixels
        val radius = (context.resources.displayMetrics.density * 2f).toInt()
        val transformation = if (radius > 0) {
            RoundedCorners(radius)
        } else {
            Timber.e("dipToPixelRoundedCorners is error : 2.0")
            RoundedCorners(2)
        }
        // A blank url skips the load, so ivImage keeps the layout's default. If the load fails,
        // ic_file_imgfail is shown instead.
        if (link.url.isNotBlank()) {
            binding.apply {
                Glide.with(ivImage)
                    .load(link.url)
                    .fitCenter()
                    .apply(RequestOptions().transform(transformation))
                    .error(R.drawable.ic_file_imgfail)
                    .into(ivImage)
            }
        }
    }
}
