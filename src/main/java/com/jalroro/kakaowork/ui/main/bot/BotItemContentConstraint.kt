/*
 * Sizes and places a content element beneath userName. The element stretches from userName's start
 * to the barrier and ends level with the profile's bottom.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class BotItemContentConstraint(
    val userName: ConstrainedLayoutReference,
    val profile: ConstrainedLayoutReference,
    val barrier: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // With fillToConstraints, the width becomes exactly the gap between userName.start and
            // the barrier linked below.
            width = Dimension.fillToConstraints

            top.linkTo(userName.bottom)
            bottom.linkTo(profile.bottom)
            start.linkTo(userName.start)
            end.linkTo(barrier)
        }
    }
}
