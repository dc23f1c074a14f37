/*
 * Constraint block that links an element's top and bottom both to the parent, which centers it
 * vertically, and places its start 16dp from the parent's start.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BotItemConstrainBlock : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        val top = parent.top
        scope.top.linkTo(top)
        scope.bottom.linkTo(parent.bottom)
        scope.start.linkTo(parent.start, 16.dp)
    }
}
