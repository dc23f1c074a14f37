/*
 * Shows a section block: its content text with an optional accessory image loaded by Glide, and a
 * ripple background when the block has a click action. The binding is inflated in the property
 * initializer before init runs, and everything is bound once in init from the constructor's block.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isGone

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.databinding.BlockSectionLayoutBinding

import timber.log.Timber

class SectionBlockView @JvmOverloads constructor(
    context: Context,
    override var block: Block.Custom.Section?
) : LinearLayout(context, null, 0), CustomBlockView<Block.Custom.Section> {

    private val binding: BlockSectionLayoutBinding =
        BlockSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        block?.let {
            this.block = it
            // Only the ripple background is set here; no click listener is attached in this class.
            if (it.clickAction != null) {
                background = ContextCompat.getDrawable(getContext(), R.drawable.ripple_block_section)
            }
            // A null accessory hides ivImage with GONE instead of loading anything.
            it.accessory?.let { image ->
                setImage(image)
            } ?: run {
                binding.ivImage.isGone = true
            }

            setContent(it.content)
        }
    }

    private fun setContent(text: Block.Custom.Text) {
        text.text.isNotEmpty().let {
            binding.blockText.bindBlock(text, HasTextBlockType.SECTION)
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
        // Unlike ContextBlockView, there is no blank-url check, so any url goes to Glide, and
        // ic_file_imgfail appears if the load fails.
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
