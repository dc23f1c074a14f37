package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.text.format.DateUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.MessageReadInfoRepository
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.util.Util
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows a message's send time and how many members have not read it yet; tapping the count opens
 * the unread member list.
 */
class UnreadBinder(
    private val ownerAccountId: AccountId,
    private val tvSentTime: TextView,
    private val tvUnreadCount: TextView,
    private val btnUnread: ConstraintLayout,
    private val messageItemListener: MessageItemListener
) {
    lateinit var messageReadInfoRepository: MessageReadInfoRepository

    init {
        // Hilt does not build this class, so the field is filled here through the entry point.
        EntryPointAccessors.fromApplication(tvSentTime.context, AppEntryPoint::class.java).inject(this)
    }

    fun bind(item: MessageHolder, scope: CoroutineScope) {
        val message = item.message
        tvSentTime.text = DateUtils.formatDateTime(tvSentTime.context, Util.timeInMills(message.sendTime), DateUtils.FORMAT_SHOW_TIME)
        btnUnread.setOnClickListener { messageItemListener.onClickUnreadCount(it, message) }

        scope.launch {
            // Each read info holds the last message a member has read; the sender never counts.
            messageReadInfoRepository.bindReadInfo(ownerAccountId, message.convoId).collectLatest { readInfos ->
                val unreadCount = readInfos.count { it.userId != message.userId && it.messageId < message.id }
                tvUnreadCount.isVisible = unreadCount > 0
                tvUnreadCount.text = unreadCount.toString()
            }
        }
    }
}
