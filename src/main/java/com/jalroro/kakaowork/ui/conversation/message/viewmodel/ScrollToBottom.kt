/*
 * Moves the message list to the newest messages by waiting for the conversation id, then fetching
 * the latest messages only when the repository lacks a latest snapshot for that conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

class ScrollToBottom(private val viewModel: MessageListViewModel) {

    suspend operator fun invoke() {
        viewModel.jumpMessageAction.value = -1L to false
        // Suspends until the conversation id resolves; the !! throws if it resolved to null.
        val convoId = viewModel.actualConvoId.await()!!
        val type = viewModel.getConversationType(convoId)
        val snapshotLoaded = viewModel.messageRepository.hasLatestSnapshot(
            viewModel.accountId,
            convoId,
            type,
        )
        // Skipping the load when a snapshot exists keeps repeated calls from refetching.
        if (!snapshotLoaded) {
            viewModel.messageRepository.loadLatestMessages(
                viewModel.accountId,
                convoId,
                type,
            )
        }
    }
}
