/*
 * Draws a header block: its text on a coloured background whose top corners are rounded by the
 * message corner radius. The style string picks the colour, and an unknown style gets a
 * transparent background and shows the divider.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.BlockHeaderLayoutBinding

class HeaderBlockView @JvmOverloads constructor(
    context: Context,
    override var block: Block.Custom.Header?
) : LinearLayout(context, null, android.R.attr.textStyle), CustomBlockView<Block.Custom.Header> {

    init {
        val binding = BlockHeaderLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // The gravity is set even when block is null.
        gravity = Gravity.CENTER_VERTICAL
        block?.let {
            this.block = it
            binding.blockText.text = it.text
            // Only the exact lowercase strings match, so "Red" or a null style falls to else.
            val backgroundColorResourceId = when (it.style) {
                "red" -> R.color.block_red
                "yellow" -> R.color.block_yellow
                "blue" -> R.color.block_blue
                else -> {
                    // The else branch shows the divider before yielding transparent, so a header
                    // with no colour still has a separator.
                    binding.divider.isVisible = true
                    R.color.transparent
                }
            }
            val radius = getContext().resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius).toFloat()
            // cornerRadii holds x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so the first four values round the top two corners.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(getContext(), backgroundColorResourceId))
                // Only the top corners are rounded
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        }
    }
}
