/*
 * Opens ConversationActivity at the file's message, using the conversation type from the
 * repository; any failure is logged and nothing opens.
 */
package com.jalroro.kakaowork.ui.conversation.contents.viewmodel

import android.content.Context

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

import timber.log.Timber

internal suspend fun ConvoFileContentsViewModel.startConversation(dto: FileDto, context: Context) {
	runCatching {
		// This reads the foreground account at call time, not the one captured at construction.
		val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
		conversationRepository.getConversation(foregroundAccountId, convoId)
	}.onFailure {
		Timber.e(it)
	}.getOrNull()?.let { conversation ->
		ConversationActivity.start(
			context,
			convoId,
			dto.messageId,
			conversation.type
		)
	}
}
