/*
 * Entry composable object for the link contents screen. It holds the fragment, its
 * ConvoLinkContentsViewModel and the four link callbacks, and on invoke hands them all to
 * fragment.Screen. The callbacks are passed through unchanged, so the lambdas given here are the
 * ones the screen receives.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel

internal class ScreenContent(
    private val fragment: ConvoLinkContentsFragment,
    private val model: ConvoLinkContentsViewModel,
    private val onClick: (String) -> Unit,
    private val onClickCopy: (String) -> Unit,
    private val onGoToConversation: (Long, Long) -> Unit,
    private val onForward: (LinkDto) -> Unit,
) {
    @Composable
    operator fun invoke() {
        fragment.Screen(model, onClick, onClickCopy, onGoToConversation, onForward)
    }
}
