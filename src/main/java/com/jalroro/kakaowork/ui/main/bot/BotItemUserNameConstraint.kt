/*
 * Places an element to the right of userName, top-aligned with it, in the horizontal space that
 * ends before arrow.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeastWrapContent

internal class BotItemUserNameConstraint(
    val userName: ConstrainedLayoutReference,
    val arrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The element wraps its content, and the wrapped size is also its lower bound, so it
            // is not squeezed when the gap between userName and arrow is narrower.
            width = Dimension.preferredWrapContent.atLeastWrapContent

            top.linkTo(userName.top)

            // Keeps 6dp after userName's end and 24dp before arrow's start.
            linkTo(
                start = userName.end,
                end = arrow.start,
                startMargin = 6.dp,
                endMargin = 24.dp
            )
        }
    }
}
