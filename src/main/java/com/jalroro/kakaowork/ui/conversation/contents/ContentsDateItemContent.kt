/*
 * Wraps a fixed date string so that invoking the object in a composition draws the fragment's
 * ContentsDateItem header with it.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable

class ContentsDateItemContent(
    private val fragment: ConvoFileContentsFragment,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        fragment.ContentsDateItem(date = text)
    }
}
