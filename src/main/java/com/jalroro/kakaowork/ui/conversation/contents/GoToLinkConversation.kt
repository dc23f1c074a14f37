/*
 * No-argument action that passes the bound link's conversationId and then its messageId to the
 * go-to-conversation callback.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import com.jalroro.kakaowork.data.source.remote.model.LinkDto

internal class GoToLinkConversation(
    private val onGoToConversation: (Long, Long) -> Unit,
    private val dto: LinkDto
) : () -> Unit {
    override fun invoke() {
        onGoToConversation(dto.conversationId, dto.messageId)
    }
}
