/*
 * Renders a modal label block as text in a row. Inline content, when present, takes precedence and
 * is built with callbacks for links and mentions; otherwise the markdown flag chooses between
 * markdown rendering with email autolinking and the raw text. Every link, URL and mention tap goes
 * to the shared ModalBlockItemListener, and LinkMovementMethod is set on each bind so the
 * clickable spans respond to touches.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.databinding.LabelBlockItemBinding
import com.jalroro.kakaowork.internal.markdown.InlinesTextBuilder
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

internal class LabelBlockViewHolder(
    parent: ViewGroup,
    private val listener: ModalBlockItemListener,
    private val viewBinding: LabelBlockItemBinding = bind(parent)
) :
    ItemViewHolder<ModalBlockItem<Block.Modal.Label>>(viewBinding.root) {

    override fun onBind() {
        val block = item.block
        val inlines = block.inlines
        viewBinding.tvLabel.run {
            movementMethod = LinkMovementMethod.getInstance()

            // A null or empty inline list falls through to the text branches below.
            text = if (!inlines.isNullOrEmpty()) {
                // The first callback receives a URL; the second receives a mention, whose first
                // argument is ignored and whose id is passed on as the user id.
                InlinesTextBuilder(
                    this@LabelBlockViewHolder.context,
                    inlines,
                    { url ->
                        listener.onClickLink(url)
                    },
                    { _, id ->
                        listener.onClickMention(id)
                    }).build()
            } else {
                if (block.markdown) {
                    //@note: MARKDOWN이면 setAutoLinkMask로 이메일 주소에 링크를 적용한다.
                    autoLinkMask = Linkify.EMAIL_ADDRESSES
                    // The email mask and link color are set only on this branch, and they stay on
                    // the TextView for later binds of the same row.
                    setLinkTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.link_color
                        )
                    )

                    // Every MarkdownType value is passed to build, so all markdown kinds the
                    // builder knows are applied to the text.
                    MarkdownTextBuilder(
                        itemView.context,
                        text = block.text,
                        onClickUrlListener = { url -> listener.onClickLink(url) }
                    ).build(MarkdownType.values().toList())
                } else {
                    // Non-markdown text is shown unchanged, with no autolinking.
                    block.text
                }
            }
        }
    }

    companion object {
        private fun bind(parent: ViewGroup): LabelBlockItemBinding {
            return LabelBlockItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        }
    }
}
