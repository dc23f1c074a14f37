/*
 * Bundles six click callbacks into one value so they travel together, with Default supplying a
 * no-op set.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/**
 * Data-class equality compares these function values by reference, so two instances built from
 * fresh lambdas are never equal.
 */
data class ConvoAppBarActions(
    val onAgitClick: (deeplink: String?) -> Unit,
    val onVoiceChatClick: () -> Unit,
    val onSearchClick: () -> Unit,
    val onHamburgerClick: () -> Unit,
    val onDeselectClick: (demand: Boolean) -> Unit,
    val onCountClick: (Conversation) -> Unit,
) {
    companion object {
        /**
         * Every handler here ignores its argument and does nothing, so it fits callers that react
         * to none of these clicks.
         */
        val Default =
            ConvoAppBarActions(
                onAgitClick = { },
                onVoiceChatClick = { },
                onSearchClick = { },
                onHamburgerClick = { },
                onDeselectClick = {},
                onCountClick = {},
            )
    }
}
