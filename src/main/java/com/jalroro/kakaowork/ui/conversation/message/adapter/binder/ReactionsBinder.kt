/*
 * Draws a message's reaction counts as a row of emoji chips inside its bubble. bind skips deleted
 * messages and inflates the bubble stub only when there are reactions. It then either hides the
 * bubble's reaction layout, or creates that layout once, stores it on the bubble and refills it
 * with one chip per reaction. Taps and long presses on the chips and on the layout are passed to
 * the MessageItemListener together with the message.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.ViewStubProxy
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.databinding.EmojiReactionItemBinding
import com.jalroro.kakaowork.internal.EmojiUtil
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.MessageLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.BubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.UnknownBubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.reaction.EmojiReactionLayout

/**
 * 메시지의 reactionCounts 데이터를 반응 UI 로 그려주는책임을 가진다.
 * ViewStubProxy 및 그 하위의 reaction 관련 뷰를 관리한다.
 */
class ReactionsBinder(
    val bubbleViewStubProxy: ViewStubProxy,
    val messageItemListener: MessageItemListener
) {

    fun bind(item: MessageHolder) {
        val message = item.message
        // Deleted messages return before any view is touched.
        if (message.isDeleted) return

        val reactionCounts = message.reactionCounts
        // With no reactions, the stub is not inflated, so a bubble that was never inflated yields
        // null and nothing below runs. With reactions, the stub is inflated the first time it is
        // needed. A root that is not a MessageLayout also yields null.
        val messageLayout = when {
            reactionCounts.isNullOrEmpty() -> bubbleViewStubProxy.root as? MessageLayout
            else -> (bubbleViewStubProxy.root ?: bubbleViewStubProxy.viewStub?.inflate()) as? MessageLayout
        }

        messageLayout
            ?.bubbleLayout
            ?.apply {
                val bubbleInstance = this
                var reactionLayout = bubbleInstance.reactionLayout

                // Chips are shown only for bubbles other than UnknownBubbleLayout, with at least
                // one reaction count and isReactionEnabled(). Every other case goes to the hiding
                // branch.
                if (bubbleInstance !is UnknownBubbleLayout && !reactionCounts.isNullOrEmpty() && isReactionEnabled()) {
                    if (reactionLayout != null) {
                        reactionLayout.isVisible = true
                    } else {
                        // The layout is built once per bubble and stored in
                        // bubbleInstance.reactionLayout, so later binds only make it visible
                        // again.
                        val newReactionLayout = EmojiReactionLayout(context, null, 0)
                        newReactionLayout.apply {
                            flexWrap = FlexWrap.WRAP
                            flexDirection = FlexDirection.ROW
                            justifyContent = JustifyContent.FLEX_START
                            setDividerDrawable(this.context.getDrawable(R.drawable.emoji_item_divider))
                            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
                        }.also { newReactionLayoutInstance ->
                            bubbleInstance.reactionLayout = newReactionLayoutInstance
                            val layoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The top margin comes from reactionTopMargin(); the side and
                                    // bottom margins come from BubbleLayout's shared values.
                                    setMargins(
                                        BubbleLayout.horizontalMargin,
                                        reactionTopMargin(),
                                        BubbleLayout.horizontalMargin,
                                        BubbleLayout.bottomMargin
                                    )
                                }
                            // The layout is inserted at reactionViewIndex() within the bubble
                            // instead of being appended at the end.
                            addView(newReactionLayoutInstance, reactionViewIndex(), layoutParams)
                        }
                        reactionLayout = newReactionLayout
                    }

                    // This cannot be null: it is either the existing layout or the one just
                    // assigned above.
                    reactionLayout!!.apply {
                        setOnLongClickListener {
                            messageItemListener.onClickReactionUsers(this, message)
                            true
                        }
                        // Chips are cleared on every bind, so a reused bubble never keeps chips
                        // from an earlier message or an older count.
                        removeAllViews()
                        val onReactorLogger: () -> Unit =
                            { messageItemListener.onClickReactionUsers(this, message) }
                        // The current isReacted value is passed so the listener knows which state
                        // the tap starts from.
                        val onReaction: (ReactionCount) -> Unit =
                            { reactionCount -> messageItemListener.onClickReaction(message.id, reactionCount.isReacted, reactionCount.emoji) }
                        // EmojiUtil.emojis 순서대로 정렬하고, 반응 수가 0 인 항목은 제외한다.
                        val sortedReactions = EmojiUtil.emojis.mapNotNull { emoji ->
                            reactionCounts.firstOrNull { it.emoji == emoji }
                        }.filter { reactionCount ->
                            reactionCount.count > 0
                        }
                        // Only the first count per emoji is used. Emojis missing from
                        // EmojiUtil.emojis are dropped. Example: emojis [A, B, C] with counts
                        // [C:2, A:0, D:1] gives only [C], because A has zero and D is not listed.
                        for (data in sortedReactions) {
                            val view = EmojiReactionItemBinding.inflate(LayoutInflater.from(context)).apply {
                                val drawable = EmojiUtil.findApngDrawable(context, data.emoji)
                                ivEmoji.setImageDrawable(drawable)
                                if (data.isReacted) {
                                    // Only reactions the user has made start their animation.
                                    drawable.start()
                                }
                                root.isSelected = data.isReacted
                                // Counts above 999 are capped: 1000 shows "999+", while 999 shows
                                // "999".
                                tvUserCount.text = if (data.count > 999) "999+" else "${data.count}"
                                root.setOnClickListener { onReaction(data) }
                                root.setOnLongClickListener { onReactorLogger(); true }
                            }
                            addView(view.root)
                        }
                    }
                } else {
                    // A safe call is used because the layout may never have been created for this
                    // bubble.
                    reactionLayout?.isVisible = false
                }
            }
    }
}
