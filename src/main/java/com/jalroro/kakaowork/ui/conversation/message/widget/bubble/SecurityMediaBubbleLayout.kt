/*
 * Builds the placeholder bubble once setBlock runs: it clips to a rounded outline, shows a fixed
 * security icon, and uses a tailed background. Both the outline and the child margin leave a
 * ninePatchMargin strip on the tail side. setBlock adds binding.root as a child, so it should be
 * called once per instance.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SecurityBubbleLayoutBinding
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil

/**
 * Bubble for an image or video the security policy keeps from being shown. Like the expired
 * bubble, reactions are disabled and a tap only shows a toast.
 */
class SecurityMediaBubbleLayout(context: Context) : BubbleLayout(context) {
    /**
     * Inflated without a parent so that setBlock can attach it with its own layout params.
     */
    val binding = SecurityBubbleLayoutBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        orientation = VERTICAL
        // Clipping makes the rounded outline that setBlock sets cut off the child content.
        clipToOutline = true
    }

    override fun isReactionEnabled(): Boolean = false

    override fun reactionTopMargin(): Int =
        PickerImageUtil.dipToPixel(context, 11f)

    fun setBlock(isMe: Boolean) {
        val radius = context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
        // The tail strip is excluded on the right for own messages and on the left for others. For
        // example, width 200 and margin 8 give a rect from 0 to 192.
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (isMe) {
                    outline.setRoundRect(0, 0, view.width - ninePatchMargin, view.height, radius.toFloat())
                } else {
                    outline.setRoundRect(ninePatchMargin, 0, view.width, view.height, radius.toFloat())
                }
            }
        }

        binding.imageBlock.setImageResource(R.drawable.ic_security_file_big)
        this.setOnClickListener {
            Toast.makeText(it.context, R.string.cannot_download_security_file, Toast.LENGTH_SHORT).show()
        }

        // These margins match the outline, so the icon stays inside the rounded area.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isMe) {
            lp.setMargins(0, 0, ninePatchMargin, 0)
        } else {
            lp.setMargins(ninePatchMargin, 0, 0, 0)
        }
        addView(binding.root, lp)
        setBackgroundResource(if (isMe) R.drawable.bg_message_me_white_tail else R.drawable.bg_message_other_tail)
    }
}
