/*
 * Shows a placeholder bubble for expired media, with a failure icon for an image or a video, a
 * background for the sender's side, and a toast on tap. setBlock does all the setup. It insets the
 * content by ninePatchMargin, on the right for own messages and on the left for others. It also
 * cuts the clipping outline on the same side, so the rounded corners match the content. Reactions
 * are turned off for this bubble.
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
import com.jalroro.kakaowork.databinding.ExpiredBubbleLayoutBinding
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil

class ExpiredMediaBubbleLayout @JvmOverloads constructor(
    context: Context
) : BubbleLayout(context) {
    /**
     * Inflated without a parent and attached only in setBlock, which should run once per instance,
     * because addView throws if the root already has a parent.
     */
    val binding = ExpiredBubbleLayoutBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        orientation = VERTICAL
        // Clips children to the rounded outline that setBlock installs.
        clipToOutline = true
    }

    override fun isReactionEnabled(): Boolean = false

    override fun reactionTopMargin(): Int =
        PickerImageUtil.dipToPixel(context, 11f)

    fun setBlock(isMe: Boolean, isVideo: Boolean) {
        // The outline provider reads the view's current width and height on each call, so the
        // outline follows later size changes.
        val radius = context.resources.getDimensionPixelSize(R.dimen.message_rounded_corner_radius)
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (isMe) {
                    view.run {
                        // The rect is inset by ninePatchMargin on the content's margin side. For
                        // example, at width 300 with margin 8, it spans 0 to 292 (8 to 300 for others).
                        outline.setRoundRect(
                            0,
                            0,
                            width - ninePatchMargin,
                            height,
                            radius.toFloat()
                        )
                    }
                } else {
                    view.run {
                        outline.setRoundRect(
                            ninePatchMargin,
                            0,
                            width,
                            height,
                            radius.toFloat()
                        )
                    }
                }
            }
        }

        // isVideo only picks the icon.
        binding.imageBlock.setImageResource(if (isVideo) R.drawable.ic_video_failed else R.drawable.ic_file_imgfail)
        this.setOnClickListener { showExpirationWarning(it) }

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isMe) {
            // The margin matches the outline inset, which keeps the image inside the clipped area.
            lp.setMargins(0, 0, ninePatchMargin, 0)
        } else {
            lp.setMargins(ninePatchMargin, 0, 0, 0)
        }

        addView(binding.root, lp)
        setBackground(isMe)
    }

    private fun setBackground(isMe: Boolean) {
        if (isMe) {
            this.setBackgroundResource(R.drawable.bg_message_me_white_tail)
        } else {
            this.setBackgroundResource(R.drawable.bg_message_other_tail)
        }
    }

    private fun showExpirationWarning(view: View) {
        Toast.makeText(view.context, R.string.peroid_expiration_warning, Toast.LENGTH_SHORT).show()
    }
}
