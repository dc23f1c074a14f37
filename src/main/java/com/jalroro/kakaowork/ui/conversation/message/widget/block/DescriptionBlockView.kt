/*
 * Shows a description block as a term label above or beside its content text, all bound once in
 * init.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isGone

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.databinding.BlockDescriptionLayoutBinding

class DescriptionBlockView @JvmOverloads constructor(
    context: Context,
    override var block: Block.Custom.Description?
) : LinearLayout(context, null, 0), CustomBlockView<Block.Custom.Description> {

    private val binding: BlockDescriptionLayoutBinding =
        BlockDescriptionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        block?.let {
            this.block = it
            // A blank term such as "  " hides the whole view with GONE, and its content is never
            // bound.
            if (it.term.isBlank()) {
                isGone = true
            } else {
                val term = it.term
                val accent = it.accent
                binding.tvTerm.text = term
                // Accent terms use text_on_primary and the rest use alphaL2, both resolved through
                // the view's context.
                if (accent) {
                    binding.tvTerm.setTextColor(ContextCompat.getColor(getContext(), R.color.text_on_primary))
                } else {
                    binding.tvTerm.setTextColor(ContextCompat.getColor(getContext(), R.color.alphaL2))
                }
                setContent(it.content)
            }
        }
    }

    private fun setContent(text: Block.Custom.Text) {
        // Unlike ContextBlockView, the content is bound even when its text is empty.
        binding.blockText.bindBlock(text, HasTextBlockType.DESCRIPTION)
    }
}
