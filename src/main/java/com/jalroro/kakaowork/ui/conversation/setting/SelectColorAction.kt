/*
 * Click callback that passes its fixed color to event.selectColor.
 */
package com.jalroro.kakaowork.ui.conversation.setting

class SelectColorAction(
    private val event: ConvoProfileEditEvent,
    private val color: Int) : () -> Unit {

    override fun invoke() {
        event.selectColor(color)
    }
}
