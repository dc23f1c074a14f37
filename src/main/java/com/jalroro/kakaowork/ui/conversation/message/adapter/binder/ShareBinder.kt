/*
 * Shows or hides a lazily inflated share button on a message row. Each bind first hides any button
 * already inflated, then a coroutine loads the current account and the message's conversation and
 * shows the button only if the message passes the check. The repositories are filled in from the
 * application entry point while the object is built, so they are ready before the first bind. A
 * click forwards the message through the listener.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.data.source.remote.model.message.block.isSharable
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareBinder(
    view: View,
    private val shareViewStubProxy: ViewStubProxy,
    private val messageItemListener: MessageItemListener,
) {

    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var conversationRepository: ConversationRepository

    init {
        // This must run in init: bind reads the lateinit repositories, and using them before
        // injection would throw.
        EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
    }

    fun bind(item: MessageHolder, scope: CoroutineScope) {
        // Hiding first clears a button left visible by an earlier message on this view; root stays
        // null until the stub is inflated, so the safe call does nothing then.
        shareViewStubProxy.root?.visibility = View.GONE
        scope.launch {
            item.message.run {
                val accountId = accountRepository.getCurrentAccount().accountId
                // The conversation is needed only for its isSecret flag in the check below.
                val conversation = conversationRepository.getConversation(accountId, convoId)
                // The share button is shown only for live, non-secret messages with at least one sharable block
                if (!isDeleted && !isExpired() && blocks?.any { it.isSharable() } == true && !conversation.isSecret && !isSecurity()) {
                    (shareViewStubProxy.root ?: shareViewStubProxy.viewStub?.inflate())
                        ?.let {
                            // The first message that qualifies inflates the stub; later binds
                            // reuse the inflated root.
                            it.visibility = View.VISIBLE
                            it.setOnClickListener {
                                scope.launch {
                                    // this@run is the message. The click launches in the bind
                                    // scope, so nothing happens once that scope is cancelled.
                                    messageItemListener.onClickForward(this@run, false)
                                }
                            }
                        }
                }
            }
        }
    }
}
