/*
 * Suspends the caller until the conversation view model's observing call returns.
 */
package com.jalroro.kakaowork.ui.conversation.message

suspend fun ConversationActivity.observeMessageAndRead() {
    conversationViewModel.observeMessageAndReadInConvo()
}
