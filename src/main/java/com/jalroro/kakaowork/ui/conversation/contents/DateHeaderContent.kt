/*
 * Holds the fragment and already formatted header text, and renders fragment.DateItem with that
 * text when invoked.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable

internal class DateHeaderContent(
    private val fragment: ConvoLinkContentsFragment,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        fragment.DateItem(text)
    }
}
