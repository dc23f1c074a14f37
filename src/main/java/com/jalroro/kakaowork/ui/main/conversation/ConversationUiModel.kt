/*
 * Wraps a conversation with an optional flow emitting a user paired with a possibly absent custom
 * work status badge type.
 */
package com.jalroro.kakaowork.ui.main.conversation

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.flow.Flow

data class ConversationUiModel(
    val conversation: Conversation,
    val userAndCustomStatusBadgeType: Flow<Pair<User, CustomWorkStatusBadgeType?>>?,
)
