/*
 * Vertical bubble that inflates the link-scrap binding, attaches its root as a child and exposes
 * the binding so callers can fill it in, with children clipped to the background's outline.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.LinkScrapBubbleLayoutBinding

class LinkScrapBubbleLayout(
    context: Context,
    attrs: AttributeSet?
) : BubbleLayout(context, attrs, 0) {

    val binding: LinkScrapBubbleLayoutBinding

    init {
        orientation = VERTICAL
        clipToOutline = true
        binding = LinkScrapBubbleLayoutBinding.inflate(LayoutInflater.from(context))
        binding.root.let { root ->
            root.visibility = View.GONE
            addView(root)
        }
        setBackgroundResource(R.drawable.bg_message_other_tail)
    }
}
