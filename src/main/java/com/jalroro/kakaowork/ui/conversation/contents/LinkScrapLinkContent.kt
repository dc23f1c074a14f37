/*
 * Same shape as the description wrapper, but invoking it during composition renders fragment.Link
 * for the bound LinkScrap.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap

internal class LinkScrapLinkContent(
    private val fragment: ConvoLinkContentsFragment,
    private val scrap: LinkScrap,
) {
    @Composable
    operator fun invoke() {
        fragment.Link(scrap)
    }
}
