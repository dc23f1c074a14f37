package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.ViewStubProxy
import com.kakao.emoticon.model.EmoticonViewParam
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.message.block.toKakaoTalkJson
import com.jalroro.kakaowork.data.source.remote.model.message.emoticon
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.databinding.MessageItemEmoticonBinding
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmoticonBinder(
    val viewStubProxy: ViewStubProxy,
    val messageItemListener: MessageItemListener
) {

    /**
     * The emoticon check comes first, so a message carrying both an emoticon and a single emoji
     * shows the emoticon; deleted messages fail both checks and end in the hiding branch.
     */
    fun bind(item: MessageHolder, scope: CoroutineScope) {
        val message = item.message

        val emoticon = message.emoticon
        if (emoticon != null && message.isDeleted.not()) {

            // 이모티콘
            val binding = messageItemEmoticonBinding(forceInflate = true) ?: return

            val rootView = binding.root
            val emoticonSize = rootView.resources.getDimensionPixelSize(R.dimen.emoticon_size)

            // 이모티콘 사이즈
            with(rootView) {
                visibility = View.VISIBLE
                // Assigning layoutParams back, rather than only changing the fields, makes the
                // view request a new layout with the new size.
                layoutParams = layoutParams.apply {
                    width = emoticonSize
                    height = emoticonSize
                }
            }

            binding.kakaoEmoticonView!!.apply {

                visibility = View.VISIBLE

                setChildOfRecyclerView(true)

                loadEmoticon(EmoticonViewParam.get(emoticon.toKakaoTalkJson()), null)
                // Returning true consumes the long press, so no click follows it.
                setOnLongClickListener {
                    scope.launch {
                        messageItemListener.onLongClick(message)
                    }
                    true
                }

            }

            // The same inflated views are bound again for other messages, so each branch hides the
            // view the other branch shows.
            val emoji = binding.emoji
            emoji.visibility = View.GONE

        } else if (message.isSingleEmoji() && message.preview == null && message.isDeleted.not()) {

            // 이모지
            val binding = messageItemEmoticonBinding(forceInflate = true) ?: return

            val rootView = binding.root
            rootView.visibility = View.VISIBLE
            val emojiSize = rootView.resources.getDimensionPixelSize(R.dimen.emoji_size)
            with(rootView) {
                layoutParams = layoutParams.apply {
                    width = emojiSize
                    height = emojiSize
                }
            }

            // 메시지 Markdown
            val context = binding.root.context
            val spanned = MarkdownTextBuilder(
                context,
                message.text ?: ""
            ).apply {
                // Keyword highlighting applies only to other people's messages, while search
                // highlighting applies to every message; the build step applies only HIGHLIGHT
                // markdown.
                if (message.isMine.not()) keywords = item.keywords
                search = item.search
            }.build(listOf(MarkdownType.HIGHLIGHT))

            binding.emoji.apply {
                setText(spanned)
                visibility = View.VISIBLE
            }

            // 이모티콘 뷰 숨김
            binding.kakaoEmoticonView.visibility = View.GONE

            // 더블탭 감지
            val gestureDetector =
                GestureDetectorCompat(rootView.context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        Analytics.event("채팅방", "말풍선 더블탭", null)

                        // 더블탭 발생
                        messageItemListener.onClickAddTodo(binding.root.context, message)

                        // Returning false leaves the event unconsumed.
                        return false
                    }
                })

            // The touch listener returns the detector's result, and when that is false the view
            // handles the event itself, which lets the long-click listener below still fire.
            binding.root.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }

            binding.root.setOnLongClickListener {
                scope.launch {
                    messageItemListener.onLongClick(message)
                }
                true
            }

        } else {
            // Without forcing, a stub that was never inflated has no root, so this returns null
            // and there is nothing to hide.
            val binding = messageItemEmoticonBinding(forceInflate = false) ?: return
            binding.root.apply {
                visibility = View.GONE
                // Clears a long-click listener left by an earlier emoji bind.
                setOnLongClickListener(null)
            }
        }
    }

    /**
     * 이모티콘 Binding
     */
    fun messageItemEmoticonBinding(forceInflate: Boolean): MessageItemEmoticonBinding? {
        // A ViewStub can be inflated only once, so inflation happens only while the proxy reports
        // it is not inflated.
        if (forceInflate && !viewStubProxy.isInflated) {
            viewStubProxy.viewStub?.inflate()
        }
        val root = viewStubProxy.root ?: return null
        // Calls the binding class's static bind(View) through reflection to wrap the existing
        // root.
        return MessageItemEmoticonBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, root) as MessageItemEmoticonBinding
    }
}
