/*
 * Constraints for a bot item's title. Vertically it spans from the profile's top to the
 * description's top. Horizontally it sits between the profile's end and the barrier.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BotItemTitleConstrainBlock(
    private val profile: ConstrainedLayoutReference,
    private val desc: ConstrainedLayoutReference,
    private val barrier: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        // preferredWrapContent sizes the title to its text but never wider than the space between
        // its start and end links.
        scope.width = Dimension.preferredWrapContent
        val top = profile.top
        scope.top.linkTo(top)
        val top1 = desc.top
        scope.bottom.linkTo(top1)
        val start = profile.end
        // With bias 0 and a 12dp start margin, a short title stays left-aligned next to the
        // profile.
        scope.linkTo(start, barrier, startMargin = 12.dp, bias = 0f)
    }
}
