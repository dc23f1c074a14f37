/*
 * Pins an element between the parent's top and bottom and places it horizontally from the given
 * barrier to the parent's end. Instances can be passed wherever a ConstrainScope block is
 * expected.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class BotItemBarrierConstraint(val barrier: ConstraintLayoutBaseScope.VerticalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            val parent = scope.parent
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Both horizontal ends are linked, so the element stays within the barrier plus 44dp
            // and the parent's end minus 12dp.
            linkTo(
                start = barrier,
                end = parent.end,
                startMargin = 44.dp,
                endMargin = 12.dp
            )
        }
    }
}
