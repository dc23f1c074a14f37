/*
 * Callable composable object that draws the fragment's Empty state when invoked during
 * composition.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable

internal class EmptyContent(
    private val fragment: ConvoLinkContentsFragment
) {
    @Composable
    operator fun invoke() {
        fragment.Empty()
    }
}
