/*
 * Wraps one LinkScrap so that invoking it during composition renders fragment.Description for that
 * scrap. The scrap is fixed at construction.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap

internal class LinkScrapDescriptionContent(
    private val fragment: ConvoLinkContentsFragment,
    private val scrap: LinkScrap,
) {
    @Composable
    operator fun invoke() {
        fragment.Description(scrap)
    }
}
