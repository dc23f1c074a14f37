/*
 * A zero-argument callback whose invoke does nothing, for places that need a Function0 but no
 * action.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

class BoardHomeNoOpCallback : Function0<Unit?>{

    override fun invoke() {
    }
}
