/*
 * Renders one link row by passing a fixed LinkDto and the four callbacks to fragment.LinkItem.
 * Unlike ConvoLinkItemContent, it needs no paging list, because the dto is fixed at construction.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.LinkDto

internal class LinkContent(
    private val fragment: ConvoLinkContentsFragment,
    private val dto: LinkDto,
    private val onClick: (String) -> Unit,
    private val onClickCopy: (String) -> Unit,
    private val onGoToConversation: (Long, Long) -> Unit,
    private val onForward: (LinkDto) -> Unit,
) {
    @Composable
    operator fun invoke() {
        fragment.LinkItem(dto, onClick, onClickCopy, onGoToConversation, onForward)
    }
}
