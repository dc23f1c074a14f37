/*
 * Draws the fragment's More view for one link. Its constructor takes onGoToConversation before
 * onClickCopy, unlike LinkContent, and passes both to More in that same order.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.LinkDto

internal class LinkMoreContent(
    private val fragment: ConvoLinkContentsFragment,
    private val dto: LinkDto,
    private val onClick: (String) -> Unit,
    private val onGoToConversation: (Long, Long) -> Unit,
    private val onClickCopy: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        fragment.More(dto, onClick, onGoToConversation, onClickCopy)
    }
}
