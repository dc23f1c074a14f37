/*
 * Binds one message into a chat row's bubble, which sits in a view stub that is inflated only when
 * a bubble is first needed. Dependencies come from the Hilt entry point at construction. Each bind
 * either hides the bubble for a bare emoticon or fills it in the given coroutine scope, then
 * resets the layout barrier to the content that is showing.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.util.Size
import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.id
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.MessageLayout
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BubbleBinder(view: View, private val maxSize: Size, private val bubbleViewStubProxy: ViewStubProxy, private val emoticonViewId: Int, private val barrier: Barrier, private val isMine: Boolean, private val messageItemListener: MessageItemListener) {
    /**
     * The entry point fills these in init, so they are set before the first bind.
     */
    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Holds the last bound message; reading it before the first bind throws, since it is lateinit.
     */
    lateinit var message: BaseMessage

    init {
        EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
    }

    fun bind(item: MessageHolder, scope: CoroutineScope) {
        message = item.message

        // A lone emoticon/emoji without preview is shown by the emoticon view instead of the bubble
        if (message.isEmoticonAndSingleEmoji && message.preview == null && !message.isDeleted) {
            (bubbleViewStubProxy.root as? MessageLayout)?.visibility = View.GONE
            // The barrier tracks both the stub id and the emoticon view, so neighbouring views
            // line up with the emoticon while the bubble is gone.
            barrier.setReferencedIds(intArrayOf(bubbleViewStubProxy.id, emoticonViewId))
            return
        }

        // root stays null until the stub is inflated; inflating on first use lets later binds
        // reuse the same view.
        val bindTarget = bubbleViewStubProxy.root ?: bubbleViewStubProxy.viewStub?.inflate()
        (bindTarget as? MessageLayout)?.apply {
            visibility = View.VISIBLE
            // setMessage runs inside a launched coroutine, so the bubble may be filled after bind
            // returns; the barrier update below does not wait for it.
            scope.launch {
                setMessage(
                    message = message,
                    url = item.search,
                    mentionIds = item.keywords,
                    isHead = item.isHead,
                    isMe = isMine,
                    maxSize = maxSize,
                    fontSizeType = preferenceProvider.convoFontSize.entry,
                    isExpired = message.isExpired(),
                    isSecured = message.isSecurity(),
                    listener = messageItemListener,
                )
            }
            barrier.setReferencedIds(intArrayOf(bubbleViewStubProxy.id))
        }
    }
}
