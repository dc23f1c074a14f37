/*
 * Launches a coroutine in the stored scope that runs CollapsingToolBarScroll with the Float
 * callback. Each invoke starts a separate coroutine and returns without waiting for it.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollapsingToolBarLaunch(private val scope: CoroutineScope, private val function: Function1<Float, Unit?>) : Function0<Unit>{

    override fun invoke() {
        scope.launch(
            block = CollapsingToolBarScroll(function)
        )
    }
}
